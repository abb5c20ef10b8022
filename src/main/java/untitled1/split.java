/*
 * Downloads one inclusive byte range of a URL into a part file on its own thread, appending to
 * whatever the file already holds when resuming. With more than one connection it sends a Range
 * request and reads until the part's byte count is reached. With a single connection it reads the
 * whole response until end of stream. Progress is kept in public fields: iss becomes 1 once a
 * connection is open, i counts bytes held, and iscomplete becomes 1 when the part is written.
 * After finishing, run sleeps forever instead of returning, and most failures show an error dialog
 * and end the process.
 */
package untitled1;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.RandomAccessFile;
import java.net.URL;
import java.net.URLConnection;

import javax.swing.JOptionPane;

class split extends Thread{

  public int totalcon                 = 0;
  public URLConnection connection     = null;
  public int iscomplete               = 0;
  boolean permission                  = false;
  public int num                      = 0;
  public int b                        = 0;
  public int c                        = 0;
  /**
   * Bytes of this part held so far, counting bytes already in the part file when resuming.
   */
  public int i                        = 0;
  String fileUrl;
  public int iss                      = 0;
  public String storefile             = null;

  public split(boolean resume,String partfile,int index,String url,int from,int to,int connections)
  {
        permission       = resume;
        totalcon         = connections;
        num              = index;
        storefile        = partfile;
        b                = from;
        c                = to;
        fileUrl          = url;
        i                = 0;
        iss              = 0;
        iscomplete       = 0;
  }

  public void run()
  {
        File file                   = null;
        RandomAccessFile randomfile = null;
        int sizeme       = 0;
        long mm          = 0;
        int temp         = 0;
        int startPoint   = b;
        int EndPoint     = c;

    		byte Buffer[]                     = new byte[100 * 1024];
    		BufferedInputStream  inputStream  = null;
        // Size of the inclusive range; for example, from 0 to 999 gives 1000 bytes.
        int originalsize                  = c - b + 1;
				if(permission)
				{
  					   try {
  					        	file       = new File(storefile);
  					        	// Only the assignment to mm is guarded. If the file is missing, mm
  					        	// stays 0 and the two additions below change nothing. With 400
  					        	// bytes present for range 0 to 999, the request starts at 400 and
  					        	// i starts at 400.
  					        	if(file.exists())
  					        	mm         = file.length();
                                startPoint = startPoint + (int)mm;
                                i          = i + (int)mm;
  					      	}
  					      	catch(Exception e)
  					      	{
  					       		JOptionPane.showMessageDialog(null, "File Error!", "Ok ", JOptionPane.ERROR_MESSAGE);
  					       		System.exit(0);
  					     	}
       }
       // a single connection never counts as already complete
       if(totalcon ==1)
       {
           originalsize = 10;
           mm           = 11;
       }
       // A part file that already holds the whole range skips the connection entirely and goes
       // straight to the final block, which marks it complete.
       if(originalsize == mm)
           i = originalsize;
       if(originalsize != mm)
       {
      		  try
            {
          				URL uri           = new URL(this.fileUrl);
          				connection        = uri.openConnection();
          				// This static call sets the default for URLConnection objects created
          				// later, not for this connection.
          				URLConnection.setDefaultAllowUserInteraction(true);
          				connection.setDoInput(true);
          				connection.setDoOutput(true);
          				if(totalcon != 1)
          				connection.setRequestProperty("Range", "bytes=" + (startPoint )+"-"+(EndPoint));
          				connection.connect();
          				inputStream       = new BufferedInputStream(connection.getInputStream());

      		  }
      		  catch(Exception e)
      		  {
      		        		JOptionPane.showMessageDialog(null, "Can't connect To the Server!", "Error ", JOptionPane.ERROR_MESSAGE);

      		   	    		System.exit(0);
      		  }
              iss          = 1;
              mm           = 0;
				      try
              {
               				file       = new File(storefile);
               				// The file length is read again so the new data is written after the
               				// bytes already present.
               				if(file.exists())
               				mm         = file.length();
               				randomfile = new RandomAccessFile(file, "rw");
               				randomfile.seek(mm);
               			    }
               			    catch (Exception e)
               			    {

                 				JOptionPane.showMessageDialog(null, "Can't create File !", "Error ", JOptionPane.ERROR_MESSAGE);
                                System.exit(0);
               			    }

                if(totalcon == 1)
				    		{
					    	    	try
					    	    	{
					    	        	i = 0;
					    	        	// Without a Range request the size is unknown, so the loop
					    	        	// runs until read signals end of stream.
					    	        	while ((temp = inputStream.read(Buffer)) > 0)
                                        {
                                          if(temp != 0)
                                          randomfile.write(Buffer,0,temp);
                                          i = i + temp;
                                        }
                                        randomfile.close();
                                        inputStream.close();
                                        iscomplete = 1;
                                        while(true)
                                          Thread.sleep(100000L);
					    		  	}
					    		  	catch(Exception e)
                                {
                                 JOptionPane.showMessageDialog(null, "Server Not Responding !", "Error ", JOptionPane.ERROR_MESSAGE);
                                 System.exit(0);
                                }
				    		}

    				   if(totalcon != 1)
				    		{
					    		   try
					    		   {
					    		    sizeme = originalsize - 1;
					       			// The loop ends once i passes sizeme, that is, when
					       			// originalsize bytes have been counted, resumed ones included.
					       			while(i <= sizeme)
					       			{
                                        temp = inputStream.read(Buffer);
                                        if(temp != 0)
                                        randomfile.write(Buffer,0,temp);
                                        i = i + temp;
                                    }
                                    randomfile.close();
                                    inputStream.close();
                                    iscomplete = 1;
                                    while(true)
                                      Thread.sleep(100000L);
					    		  }
					    		  catch(Exception e)
					    		  {
                                     // An exception after exactly originalsize bytes were counted,
                                     // for example from close or an interrupted sleep, is not
                                     // treated as an error and falls through to the final block.
                                     if(i != (sizeme + 1))
					    		     {
                                        JOptionPane.showMessageDialog(null, "Server Not Responding !", "Error ", JOptionPane.ERROR_MESSAGE);
                                        System.exit(0);
                                     }
                                  }
				   }
     }
     // keep the thread alive once its part is done
     try
     {
        // Both the already-complete path and the tolerated exception above reach this block, so
        // both report completion.
        iscomplete =1;
        while(true)
          Thread.sleep(100000L);
     }
     catch(Exception e)
     {
     }
  }
}
