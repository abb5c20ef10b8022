/*
 * Removes from DAP.ADB every line that exactly matches a given string. It copies the other lines
 * to DAPBAK.ADB and then puts that copy in place of the original.
 */
package untitled1;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class del{

  public String fname    = null;

   del(String s)
  {
       fname = s;
  }

  /**
   * Copies every line except those equal to fname into DAPBAK.ADB, then deletes DAP.ADB and
   * renames the copy over it. Returns 1, or 0 when the rename fails or on any exception.
   */
  public int delme()
  {
     try{
      int renamed = 0;
      String tempstring = "";
      FileInputStream   infile  = null;
      int myChar                = 0;
      FileOutputStream  outfile = null;
      infile                    = new FileInputStream("C:\\DAP_STORE\\DAP.ADB");
      outfile                   = new FileOutputStream("C:\\DAP_STORE\\DAPBAK.ADB");
      tempstring                = "";

       while ( ( myChar = infile.read()) != -1)
       {
        // Bytes are read one at a time and each is cast straight to a char, so a line is rebuilt
        // byte for byte as add wrote it in ISO-8859-1.
        if((char)myChar != '\n')
               {
               tempstring          = tempstring+(char)myChar;
               }
        if((char)myChar == '\n')
        {
        // A line is matched only in full and without its newline. Text after the last newline
        // never reaches this check and is not copied.
        if(!tempstring.equals(fname))
           {
           int i = 0;
           for(i=0;i<tempstring.length();i++)
           outfile.write(tempstring.charAt(i));
           outfile.write('\n');
           }
        tempstring = "";
      }
      }
      infile.close();
      outfile.close();
      File file1, file2;
      file1  = new File("C:\\DAP_STORE\\DAP.ADB");
      file2  = new File("C:\\DAP_STORE\\DAPBAK.ADB");
      file1.delete();
      // The returned value comes from renameTo alone: 1 once DAPBAK.ADB has taken the name
      // DAP.ADB.
      if(file2.renameTo(file1))
        renamed = 1;
      return renamed;
     }
     catch(Exception e)
     {
      return 0;
     }
  }
  }
