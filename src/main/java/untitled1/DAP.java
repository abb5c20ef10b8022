/*
 * Runs one download on its own thread. It reads the URL's length, picks 1, 5, 10 or 15
 * connections, and for a resumable download looks up the URL's saved record in DAP.ADB to reuse
 * the stored connection count and to spot a changed server size. It then starts one split thread
 * per byte range, with the parts under a folder named from a sum over the URL, and polls them
 * every two seconds to push speed, remaining time and percentage to the Frame1 window. When every
 * part reports complete, it asks del to remove the record, joins the parts in order into
 * C:\Downloads and exits the process.
 */
package untitled1;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.net.URL;
import java.net.URLConnection;

import javax.swing.JOptionPane;

class DAP extends Thread
{
	/**
	 * Window that receives every progress, status and enable or disable call made by run.
	 */
	Frame1 gui;
	/**
	 * Becomes 1 when a matching record's stored size differs from the length now reported; run
	 * then deletes the parts, replaces the record and exits instead of downloading.
	 */
	public int isserverfilemodified = 0;
	/**
	 * When false, run forces a single connection and skips the record lookup.
	 */
	public boolean isresume;
	/**
	 * Static, so the part threads of the most recently started download are reachable through the
	 * class; index k holds the part for the k-th byte range.
	 */
	public static split[] sd;
	/**
	 * 0, 1 or 2, mapped to 5, 10 or 15 connections and to record letters a, b and c; any other
	 * value keeps 5 connections and letter a.
	 */
	public int selectedspeed;
	/**
	 * Replaced in run by the URL the connection reports, and that form is what records, the folder
	 * name and the file name are built from.
	 */
	public String u;
	/**
	 * Only stores its arguments; no network or disk work happens until the thread runs.
	 */
	public DAP(String u,int selectedspeed,Frame1 dm_frame,boolean isresume1)
	{
		isresume = isresume1;
		this.u = u;
		this.selectedspeed = selectedspeed;
		gui = dm_frame;
	}
	public void run()
	{
		// mkdir just returns false when the folder already exists, so this is harmless on later
		// runs.
		File mdir = new File("C:\\DAP_STORE");
		mdir.mkdir();
		int totalcon = 5;
		if(selectedspeed == 0)
			totalcon = 5;
		if(selectedspeed == 1)
			totalcon = 10;
		if(selectedspeed == 2)
			totalcon = 15;

		try
		{
			int i=0;int downloaded=0;
			URL url = new URL(u);
			URLConnection uc = url.openConnection();
			// getContentLength gives -1 when the server sends no length, which falls into the
			// single-connection branch below because -1 is under 100.
			int l = uc.getContentLength();
			u = String.valueOf(uc.getURL());
			gui.setme(l);
			// Without resume, or for a body under 100 bytes, one connection is used, so the record
			// lookup and the range split are bypassed.
			if((isresume != true) || (l < 100))
			{
				gui.noresume();
				totalcon = 1;
				if(l < 0)
					gui.sizeunknown();
				gui.timeunknown();
			}

			String sizestr = null;
			boolean grant = false;
			String modespeed = null;
			int storedspeed = 0;
			// Records are only consulted for multi-connection downloads, so grant stays false with
			// one connection.
			if(totalcon != 1)
			{
				try
				{
					// Each line of DAP.ADB: url, '\u00ff', mode letter, ..., '\u00c4', size
					String lineurl = "";
					String line = "";
					FileInputStream f = null;
					// If DAP.ADB is absent the constructor throws, the empty catch swallows it,
					// and grant stays false so a new record is written below.
					f = new FileInputStream("C:\\DAP_STORE\\DAP.ADB");
					int ch = 0;
                    if(f != null)
                    {
                    	boolean inurl = true;
                    	boolean gotmode = false;
                    	// Bytes are read one at a time and cast to char, so the separator
                    	// characters are matched as single bytes.
                    	while ((ch = f.read()) != -1)
		                {
		                	if((char)ch != '\n')
		                	{
								line = line.concat(String.valueOf((char)ch));
								// The first character after the separator is the mode letter;
								// gotmode stops later characters from overwriting it.
								if(inurl == false && gotmode == false)
								{
									modespeed = String.valueOf((char)ch);
									gotmode = true;
								}
								// The separator turns inurl off before the append check below, so
								// it never becomes part of lineurl.
								if((char)ch == 'ÿ')
								{
									inurl = false;
								}
								if(inurl == true)
								{
									lineurl = lineurl.concat(String.valueOf((char)ch));
								}
							}
							// A newline ends a record: on a URL match the text after the last Ä is
							// kept as the stored size and the scan stops at this first match. A
							// last line with no newline is never compared.
							if((char)ch == '\n')
							{
								inurl = true;
								gotmode = false;
								if(lineurl.equals(u))
								{
									int pos = line.lastIndexOf("Ä");
									sizestr = line.substring(pos+1);
									grant = true;
									break;
								}
								lineurl = "";line = "";
							}
						}
						f.close();
					}
				}
				catch(Exception e)
				{
				}
				// The stored letter overrides the current choice; for example a record with letter
				// b gives 10 connections even when speed 0 was chosen, and setdisable gets the
				// stored index.
				if(grant == true)
				{
					if(modespeed.equals("a"))
					{
						totalcon = 5;
						storedspeed = 0;
					}
					if(modespeed.equals("b"))
					{
						totalcon = 10;
						storedspeed = 1;
					}
					if(modespeed.equals("c"))
					{
						totalcon = 15;
						storedspeed = 2;
					}
					gui.setdisable(storedspeed);
					// The stored size is decimal text, so a record holding 1048576 against a
					// reported length of 1048577 marks the file as modified.
					if(!sizestr.equals(String.valueOf(l)))
						isserverfilemodified = 1;
				}
			}
			// The file name is the last part of the path, without the query.
			String rvr = u.split("\\?")[0];
			String cut = null;
			int nk = Math.max(rvr.lastIndexOf('/'), rvr.lastIndexOf('\\'));
			cut = rvr.substring(nk+1);
			// Folder name derived from a weighted sum of the URL's characters
			int x=0;long sum=0;String uniq = null;
			char[] chars = u.toCharArray();
			// Each character is weighted by its index, so the first counts zero; for "ab" the sum
			// is 97*0 + 98*1 = 98. A long keeps long URLs from overflowing.
			for(x=0;x<u.length();x++)
			{
				sum = sum + (long)chars[x]*x;
			}
			uniq = String.valueOf(sum);
			// With no matching record, a record is created from the URL, the current speed's
			// letter and the length; addme returning 0 is treated as a disk write failure and the
			// process exits.
			if(grant == false)
			{
				String pass = "a";
				if(selectedspeed == 0)
					pass = "a";
				if(selectedspeed == 1)
					pass = "b";
				if(selectedspeed == 2)
					pass = "c";
		        add adit = new add(u,pass,l);
		        if(adit.addme() == 0)
		        {
		        	JOptionPane.showMessageDialog(null,"Can't write to Disk !","Warning",JOptionPane.ERROR_MESSAGE);System.exit(0);
		        }
			}
			// The old parts are useless, so they are deleted and a fresh record is added. The old
			// record, rebuilt as url+'ÿ'+stored letter+'Ä'+old size, is then removed and the process
			// exits.
			if(isserverfilemodified == 1)
			{
				// Part files are named C:\DAP_STORE\<sum>\<k>_<name>, so the stored connection
				// count decides which k values are deleted.
				for(int k2=0;k2<totalcon;k2++)
				{
					String cutcol = "C:\\DAP_STORE\\";
					cutcol = cutcol.concat(uniq);
					cutcol = cutcol.concat("\\");
					cutcol = cutcol.concat(String.valueOf(k2));
					cutcol = cutcol.concat("_");
					cutcol = cutcol.concat(cut);
					File ds = new File(cutcol);
					ds.delete();
				}

				String pass = "a";
				if(selectedspeed == 0)
					pass = "a";
				if(selectedspeed == 1)
					pass = "b";
				if(selectedspeed == 2)
					pass = "c";
		        add adit = new add(u,pass,l);
		        adit.addme();

		        String passme = null;
		        String passyou = null;
		        passme = u;
		        passme = passme.concat("ÿ");
		        passyou = modespeed;
		        passme = passme.concat(passyou);
		        passme = passme.concat("Ä");
		        passme = passme.concat(sizestr);
		        del dm = new del(passme);
		        dm.delme();
				JOptionPane.showMessageDialog(null," Server File Has Been Modified !\n Download will start from first !","Please Restart !",JOptionPane.INFORMATION_MESSAGE);
				System.exit(0);	
			}
			// Each part gets part = l/totalcon bytes and the last one ends at l-1 to take the
			// remainder. With l = 1003 and 5 connections, part = 200 and the ranges are 0-199,
			// 200-399, 400-599, 600-799 and 800-1002.
			gui.discombo();
			sd = new split[totalcon];
			int part=l/totalcon;
			int size1=0,size2=part-1;
			for(int k=0;k<totalcon;k++)
			{
				if(k == (totalcon-1))
					size2 = l-1;
				gui.setgreen();

				String cutcol = "C:\\DAP_STORE\\";
				cutcol = cutcol.concat(uniq);
				File dir = new File(cutcol);
				dir.mkdir();

				cutcol = cutcol.concat("\\");
				cutcol = cutcol.concat(String.valueOf(k));
				cutcol = cutcol.concat("_");
				cutcol = cutcol.concat(cut);
				// With one connection any earlier part file is deleted, so the download starts
				// from byte zero.
				if(totalcon == 1)
				{
					File bv = new File(cutcol);
					bv.delete();
				}
				// grant is passed on, so each part thread learns whether a matching record was
				// found.
				sd[k] = new split(grant,cutcol,k,u,size1,size2,totalcon);
				sd[k].setPriority(Thread.MAX_PRIORITY);
				sd[k].start();
				// Parts 0 to 4 report to setme3 through setme7, parts 5 to 9 to setmeh3 through
				// setmeh7, and parts 10 to 14 to setmehh3 through setmehh7.
				if(k == 0)
					gui.setme3(sd[0].i);
				if(k == 1)
					gui.setme4(sd[1].i);
				if(k == 2)
					gui.setme5(sd[2].i);
				if(k == 3)
					gui.setme6(sd[3].i);
				if(k == 4)
					gui.setme7(sd[4].i);


				if(k == 5)
					gui.setmeh3(sd[5].i);
				if(k == 6)
					gui.setmeh4(sd[6].i);
				if(k == 7)
					gui.setmeh5(sd[7].i);
				if(k == 8)
					gui.setmeh6(sd[8].i);
				if(k == 9)
					gui.setmeh7(sd[9].i);

				if(k == 10)
					gui.setmehh3(sd[10].i);
				if(k == 11)
					gui.setmehh4(sd[11].i);
				if(k == 12)
					gui.setmehh5(sd[12].i);
				if(k == 13)
					gui.setmehh6(sd[13].i);
				if(k == 14)
					gui.setmehh7(sd[14].i);
				size1=size1+part;
				size2=size2+part;
			}
			if(totalcon != 1)
			{
				gui.setbut1();
			}
			// watch starts at 5 and grows by 2 each poll, matching the two-second sleep.
			boolean done = false;int sy=0;int y=0,hj=0;int reqtime=0;double z=0,z1=0,com=0;int com1=0;int watch=5;int k=0;
			while(done == false)
			{
				watch = watch+2;
				if(gui.timeron() == 1)
					gui.watch(watch);
				Thread.sleep(2000);
				if(totalcon == 1)
				{
					y = sd[0].i;
					// sy holds the previous total, so hj is the number of bytes received during the
					// last 2-second poll.
					hj = y-sy;
					gui.setme1(hj/1024);
					sy = y;
					if(sd[0].i != 0)
						gui.setme3(sd[0].i);
				}
				if(totalcon == 5)
				{
					y = sd[0].i+sd[1].i+sd[2].i+sd[3].i+sd[4].i;
					hj = y-sy;
					gui.setme1(hj/1024);
					// reqtime is the remaining bytes divided by the bytes of the last poll, so it
					// counts polls. For example l = 1000000, y = 400000 and hj = 100000 give 6.
					// When hj is 0 the previous value is shown again.
					if(hj > 0)
						reqtime = (l-y)/hj;
					gui.setme2(reqtime);
					if(sd[0].i != 0)
						gui.setme3(sd[0].i);
					if(sd[1].i != 0)
						gui.setme4(sd[1].i);
					if(sd[2].i != 0)
						gui.setme5(sd[2].i);
					if(sd[3].i != 0)
						gui.setme6(sd[3].i);
					if(sd[4].i != 0)
						gui.setme7(sd[4].i);
				}
				if(totalcon == 10)
				{
					y = sd[0].i+sd[1].i+sd[2].i+sd[3].i+sd[4].i+sd[5].i+sd[6].i+sd[7].i+sd[8].i+sd[9].i;
					hj = y-sy;
					gui.setme1(hj/1024);
					if(hj > 0)
						reqtime = (l-y)/hj;
					gui.setme2(reqtime);
					if(sd[0].i != 0)
						gui.setme3(sd[0].i);
					if(sd[1].i != 0)
						gui.setme4(sd[1].i);
					if(sd[2].i != 0)
						gui.setme5(sd[2].i);
					if(sd[3].i != 0)
						gui.setme6(sd[3].i);
					if(sd[4].i != 0)
						gui.setme7(sd[4].i);
					if(sd[5].i != 0)
						gui.setmeh3(sd[5].i);
					if(sd[6].i != 0)
						gui.setmeh4(sd[6].i);
					if(sd[7].i != 0)
						gui.setmeh5(sd[7].i);
					if(sd[8].i != 0)
						gui.setmeh6(sd[8].i);
					if(sd[9].i != 0)
						gui.setmeh7(sd[9].i);
				}
				if(totalcon == 15)
				{
					y = sd[0].i+sd[1].i+sd[2].i+sd[3].i+sd[4].i+sd[5].i+sd[6].i+sd[7].i+sd[8].i+sd[9].i+sd[10].i+sd[11].i+sd[12].i+sd[13].i+sd[14].i;
					hj = y-sy;
					gui.setme1(hj/1024);
					if(hj > 0)
						reqtime = (l-y)/hj;
					gui.setme2(reqtime);
					if(sd[0].i != 0)
						gui.setme3(sd[0].i);
					if(sd[1].i != 0)
						gui.setme4(sd[1].i);
					if(sd[2].i != 0)
						gui.setme5(sd[2].i);
					if(sd[3].i != 0)
						gui.setme6(sd[3].i);
					if(sd[4].i != 0)
						gui.setme7(sd[4].i);
					if(sd[5].i != 0)
						gui.setmeh3(sd[5].i);
					if(sd[6].i != 0)
						gui.setmeh4(sd[6].i);
					if(sd[7].i != 0)
						gui.setmeh5(sd[7].i);
					if(sd[8].i != 0)
						gui.setmeh6(sd[8].i);
					if(sd[9].i != 0)
						gui.setmeh7(sd[9].i);
					if(sd[10].i != 0)
						gui.setmehh3(sd[10].i);
					if(sd[11].i != 0)
						gui.setmehh4(sd[11].i);
					if(sd[12].i != 0)
						gui.setmehh5(sd[12].i);
					if(sd[13].i != 0)
						gui.setmehh6(sd[13].i);
					if(sd[14].i != 0)
						gui.setmehh7(sd[14].i);
				}
				// The division is done in doubles so it does not truncate to 0; y = 250 with l =
				// 1000 gives 25. With one connection no percentage is shown, and sy is updated in
				// that branch instead.
				if(totalcon != 1)
				{
					sy = y;
					z=y;z1=l;
					com = ((z/z1)*100);
					com1 = (int)com;
					gui.title(com1);
					gui.setme8(com1);
					gui.setme9(com1);
				}

				// The loop ends only after every part's iscomplete is nonzero.
				done = true;
				for(k=0;k<totalcon;k++)
				{
					if(sd[k].iscomplete == 0)
					done = false;
				}
			}
			gui.setred();
			gui.setme9(100);
			gui.setme8(100);
			// The finished download's record is removed. The mode letter here comes from totalcon, or,
			// for one connection, from the chosen speed that the record was written with.
			String passme = null;
	        String passyou = "a";
	        passme = u;
	        passme = passme.concat("ÿ");
			if(totalcon == 5)
				passyou = "a";
			if(totalcon == 10 || (totalcon == 1 && selectedspeed == 1))
				passyou = "b";
			if(totalcon == 15 || (totalcon == 1 && selectedspeed == 2))
				passyou = "c";
			passme = passme.concat(passyou);
	        passme = passme.concat("Ä");
			// The current length is used because a mismatched stored size already led to exit, so
			// here the record holds this same size.
			passme = passme.concat(String.valueOf(l));
	        del dm = new del(passme);
	        dm.delme();

			File fdd = new File("C:\\Downloads");
			fdd.mkdir();
			int rm = 0;

			String opt = "C:\\Downloads\\";
			opt = opt.concat(cut);
			File fdd2 = new File(opt);
        	// Any existing file of the same name is deleted first, so the joined output replaces
        	// it.
        	fdd2.delete();
        	byte buf4[] = new byte[1024000];
			// Parts are appended in index order, which puts the byte ranges back in sequence,
			// through a 1024000-byte buffer.
			if(totalcon == 1)
			{
				FileOutputStream fop = new FileOutputStream(opt);
				FileInputStream in0 = new FileInputStream(sd[0].storefile);
				while((rm = in0.read(buf4))>0)
				{
               	 fop.write(buf4,0,rm);
              	}          
              	in0.close();
				fop.close();
			}
			if(totalcon == 5)
			{
				FileOutputStream fop = new FileOutputStream(opt);
				FileInputStream in0 = new FileInputStream(sd[0].storefile),in1 = new FileInputStream(sd[1].storefile),in2 = new FileInputStream(sd[2].storefile),in3 = new FileInputStream(sd[3].storefile),in4 = new FileInputStream(sd[4].storefile);
				while((rm = in0.read(buf4))>0)
				{
               	 fop.write(buf4,0,rm);
              	}          
              	in0.close();
              	while((rm = in1.read(buf4))>0)
				{
               	 fop.write(buf4,0,rm);
              	}                       
              	in1.close();
              	while((rm = in2.read(buf4))>0)
				{
               	 fop.write(buf4,0,rm);
              	}                    
              	in2.close();
              	while((rm = in3.read(buf4))>0)
				{
               	 fop.write(buf4,0,rm);
              	}                     
              	in3.close();
              	while((rm = in4.read(buf4))>0)
				{
               	 fop.write(buf4,0,rm);
              	}                     
              	in4.close();
				fop.close();
			}
			if(totalcon == 10)
			{
				FileOutputStream fop = new FileOutputStream(opt);
				FileInputStream in0 = new FileInputStream(sd[0].storefile),in1 = new FileInputStream(sd[1].storefile),in2 = new FileInputStream(sd[2].storefile),in3 = new FileInputStream(sd[3].storefile),in4 = new FileInputStream(sd[4].storefile),in5 = new FileInputStream(sd[5].storefile),in6 = new FileInputStream(sd[6].storefile),in7 = new FileInputStream(sd[7].storefile),in8 = new FileInputStream(sd[8].storefile),in9 = new FileInputStream(sd[9].storefile);
				while((rm = in0.read(buf4))>0)
				{
               	 fop.write(buf4,0,rm);
              	}          
              	in0.close();
              	while((rm = in1.read(buf4))>0)
				{
               	 fop.write(buf4,0,rm);
              	}                       
              	in1.close();
              	while((rm = in2.read(buf4))>0)
				{
               	 fop.write(buf4,0,rm);
              	}                    
              	in2.close();
              	while((rm = in3.read(buf4))>0)
				{
               	 fop.write(buf4,0,rm);
              	}                     
              	in3.close();
              	while((rm = in4.read(buf4))>0)
				{
               	 fop.write(buf4,0,rm);
              	}                     
              	in4.close();
              	while((rm = in5.read(buf4))>0)
				{
               	 fop.write(buf4,0,rm);
              	}          
              	in5.close();
              	while((rm = in6.read(buf4))>0)
				{
               	 fop.write(buf4,0,rm);
              	}                       
              	in6.close();
              	while((rm = in7.read(buf4))>0)
				{
               	 fop.write(buf4,0,rm);
              	}                    
              	in7.close();
              	while((rm = in8.read(buf4))>0)
				{
               	 fop.write(buf4,0,rm);
              	}                     
              	in8.close();
              	while((rm = in9.read(buf4))>0)
				{
               	 fop.write(buf4,0,rm);
              	}                     
              	in9.close();
				fop.close();
			}
			if(totalcon == 15)
			{
				FileOutputStream fop = new FileOutputStream(opt);
				FileInputStream in0 = new FileInputStream(sd[0].storefile),in1 = new FileInputStream(sd[1].storefile),in2 = new FileInputStream(sd[2].storefile),in3 = new FileInputStream(sd[3].storefile),in4 = new FileInputStream(sd[4].storefile),in5 = new FileInputStream(sd[5].storefile),in6 = new FileInputStream(sd[6].storefile),in7 = new FileInputStream(sd[7].storefile),in8 = new FileInputStream(sd[8].storefile),in9 = new FileInputStream(sd[9].storefile),in10 = new FileInputStream(sd[10].storefile),in11 = new FileInputStream(sd[11].storefile),in12 = new FileInputStream(sd[12].storefile),in13 = new FileInputStream(sd[13].storefile),in14 = new FileInputStream(sd[14].storefile);
				while((rm = in0.read(buf4))>0)
				{
               	 fop.write(buf4,0,rm);
              	}          
              	in0.close();
              	while((rm = in1.read(buf4))>0)
				{
               	 fop.write(buf4,0,rm);
              	}                       
              	in1.close();
              	while((rm = in2.read(buf4))>0)
				{
               	 fop.write(buf4,0,rm);
              	}                    
              	in2.close();
              	while((rm = in3.read(buf4))>0)
				{
               	 fop.write(buf4,0,rm);
              	}                     
              	in3.close();
              	while((rm = in4.read(buf4))>0)
				{
               	 fop.write(buf4,0,rm);
              	}                     
              	in4.close();
              	while((rm = in5.read(buf4))>0)
				{
               	 fop.write(buf4,0,rm);
              	}          
              	in5.close();
              	while((rm = in6.read(buf4))>0)
				{
               	 fop.write(buf4,0,rm);
              	}                       
              	in6.close();
              	while((rm = in7.read(buf4))>0)
				{
               	 fop.write(buf4,0,rm);
              	}                    
              	in7.close();
              	while((rm = in8.read(buf4))>0)
				{
               	 fop.write(buf4,0,rm);
              	}                     
              	in8.close();
              	while((rm = in9.read(buf4))>0)
				{
               	 fop.write(buf4,0,rm);
              	}                     
              	in9.close();
              	while((rm = in10.read(buf4))>0)
				{
               	 fop.write(buf4,0,rm);
              	}          
              	in10.close();
              	while((rm = in11.read(buf4))>0)
				{
               	 fop.write(buf4,0,rm);
              	}                       
              	in11.close();
              	while((rm = in12.read(buf4))>0)
				{
               	 fop.write(buf4,0,rm);
              	}                    
              	in12.close();
              	while((rm = in13.read(buf4))>0)
				{
               	 fop.write(buf4,0,rm);
              	}                     
              	in13.close();
              	while((rm = in14.read(buf4))>0)
				{
               	 fop.write(buf4,0,rm);
              	}                     
              	in14.close();
				fop.close();
			}
			// Only the part files are deleted; the per-URL folder is left in place.
			for(int delfile=0;delfile<totalcon;delfile++)
			{
				File fff = new File(sd[delfile].storefile);
				fff.delete();
			}
			gui.setstart();
			JOptionPane.showMessageDialog(null," Successfully Complete  !",opt,JOptionPane.INFORMATION_MESSAGE);
			gui.makedisable();
			System.exit(0);

		}
		catch(Exception e)
		{
			JOptionPane.showMessageDialog(null,"Unknown Error4 !","Error",JOptionPane.ERROR_MESSAGE);
			System.exit(0);
		}
	}
}
