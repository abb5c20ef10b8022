/*
 * Checks a URL before a download and returns whether it can be resumed. A URL starting with f or F
 * is only connected to and reported as not resumable; any other URL gets a three-byte HTTP range
 * request whose status decides. A failed connection or a non-2xx status ends the process.
 */
package untitled1;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

import javax.swing.JOptionPane;

class Subcheck
{
	/**
	 * Starts true and is only ever set false, so reusing one instance keeps an earlier false.
	 */
	public boolean isresume = true;
	public boolean check(String u)
	{
	int status=0;
	// An empty string throws here, outside both try blocks.
	if(u.charAt(0) == 'f' || u.charAt(0) == 'F')
	{
		try
		{
			isresume = false;
			URL url = new URL(u);
			URLConnection connection = url.openConnection();
			connection.connect();
		}
		catch(Exception e)
		{
			JOptionPane.showMessageDialog(null,"Can't Connect To The FTP Server !","Error ",JOptionPane.ERROR_MESSAGE);
			System.exit(0);
		}
	}
	else
	{
		try {
			// Request a small byte range to see whether the server supports resuming
			int FileStartPos = 1;
			int FileEndPos = 3;
			URL url = new URL(u);
			HttpURLConnection connection = (HttpURLConnection) url
				.openConnection();
			connection.setRequestProperty("Range", "bytes=" + FileStartPos + "-"  + FileEndPos);

			connection.connect();
			status = connection.getResponseCode();
			connection.disconnect();
		} catch (Exception e) {
			JOptionPane.showMessageDialog(null,"Can't Connect To The Server !","Error ",JOptionPane.ERROR_MESSAGE);
			System.exit(0);
		}
		// Integer division groups the status codes: 200 and 206 both give 2, while 404 gives 4 and
		// ends the process.
		if(status/100 != 2)
		{
			JOptionPane.showMessageDialog(null,"File Not Found !","Warning",JOptionPane.ERROR_MESSAGE);
			System.exit(0);
		}
		// 206 means the range was honoured; a plain 200 means the whole body was sent, so the
		// download goes on without resume.
		if(status != 206)
		{
			JOptionPane.showMessageDialog(null,"Resume Not supported By Server!","Warning",JOptionPane.INFORMATION_MESSAGE);
			isresume = false;
		}
	}
	return isresume;
	}
}
