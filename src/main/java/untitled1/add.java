/*
 * Appends one record line to the store file DAP.ADB: the name, a separator, the mode, another
 * separator, the line value and a newline. addme returns 1 after the write and 0 if any step
 * throws.
 */
package untitled1;

import java.io.File;
import java.io.RandomAccessFile;

class add{

  public String fname    = null;
  public String mode     = null;
  public int i           = 0;
  public int ln          = 0;

  add(String s,String d,int l)
  {
       fname      = s;
       i          = 0;
       ln         = l;
       mode       = d;
  }

  public int addme()
  {
      try{
       // fname is rebuilt into the record itself. For example, name a, mode m and ln 3 give a,
       // separator, m, separator, 3, newline.
       fname = fname.concat("\u00ff");
       fname = fname.concat(mode);
       fname = fname.concat("\u00c4");
       fname = fname.concat(String.valueOf(ln));
       fname = fname.concat("\n");
       byte buf[];
       buf = fname.getBytes("ISO-8859-1");
       File file                   = null;
       RandomAccessFile randomfile = null;
       file                        = new File("C:\\DAP_STORE\\DAP.ADB");
       randomfile                  = new RandomAccessFile(file,"rw");
       randomfile.seek(randomfile.length());
       randomfile.write(buf);
       randomfile.close();
         i = 1;
       return i;
      }
      catch(Exception e)
      {
       return 0;
      }

  }

}
