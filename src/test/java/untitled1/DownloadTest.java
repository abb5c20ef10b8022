/*
 * Drives the real window end to end: it opens the program as main does, fills in the URL and
 * connection index and clicks Start on the event thread, then waits for the message dialog the
 * download shows and compares the saved file with the served bytes. One HTTP handler serves byte
 * arrays registered by path and records each Range header it gets, so tests can check which byte
 * ranges were fetched; the FTP user's home is the working directory. Files live on fixed Windows
 * paths under C:\DAP_STORE and C:\Downloads, and the record file is deleted before each test so
 * records do not carry over.
 */
package untitled1;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.Permission;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.impl.DefaultFtpServer;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.junit.AfterClass;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Runs the program as Application1 starts it, against an HTTP and an FTP server on 127.0.0.1.
 */
public class DownloadTest
{
  /**
   * The record file, read directly by tests to check which records remain.
   */
  static final String ADB = "C:\\DAP_STORE\\DAP.ADB";
  /**
   * Compared exactly, leading space included.
   */
  static final String DONE = " Successfully Complete  !";
  static HttpServer http;
  static DefaultFtpServer ftp;
  /**
   * Keyed by the URL path without its query, so /five.bin?v=1 is served from "/five.bin";
   * concurrent because handler threads read it while tests write it.
   */
  static Map<String, byte[]> files = new ConcurrentHashMap<String, byte[]>();
  /**
   * Every Range header received, in arrival order; synchronized because several handler threads
   * add to it at once, and emptied before each test.
   */
  static List<String> ranges = Collections.synchronizedList(new ArrayList<String>());
  static String host;
  Frame1 frame;

  @BeforeClass
  public static void servers() throws Exception
  {
    // The program ends itself with System.exit: here that ends only the thread that calls it.
    System.setSecurityManager(new SecurityManager() {
      // Empty, so installing this manager denies nothing but exit.
      public void checkPermission(Permission p) {}
      public void checkExit(int status) { throw new ThreadDeath(); }
    });
    // Port 0 lets the system pick a free port, read back for host below.
    http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    // A cached pool serves the connections' range requests side by side; with no executor set the
    // server would handle them on its one dispatcher thread.
    http.setExecutor(Executors.newCachedThreadPool());
    http.createContext("/", DownloadTest::serve);
    http.start();
    host = "http://127.0.0.1:" + http.getAddress().getPort();
    FtpServerFactory factory = new FtpServerFactory();
    ListenerFactory listener = new ListenerFactory();
    listener.setServerAddress("127.0.0.1");
    listener.setPort(0);
    factory.addListener("default", listener.createListener());
    BaseUser user = new BaseUser();
    user.setName("user");
    user.setPassword("pw");
    // The FTP home is the working directory, where ftpGetsOneConnection writes ftp.bin.
    user.setHomeDirectory(new File(".").getAbsolutePath());
    factory.getUserManager().save(user);
    ftp = (DefaultFtpServer) factory.createServer();
    ftp.start();
  }

  @AfterClass
  public static void stop()
  {
    http.stop(0);
    ftp.stop();
    // Removed so later classes in the same JVM can exit normally.
    System.setSecurityManager(null);
  }

  // Answers a Range header with 206 and those bytes, but under /plain/ with 200 and all of them.
  static void serve(HttpExchange ex) throws IOException
  {
    String path = ex.getRequestURI().getPath();
    byte[] b = files.get(path);
    String r = ex.getRequestHeaders().getFirst("Range");
    // Defaults to the whole file, used for requests with no Range and for /plain/ ones.
    int from = 0, to = b.length - 1;
    if (r != null)
      ranges.add(r);
    // Under /plain/ the header is still recorded but ignored, so the server answers as if it had
    // no range support.
    boolean part = r != null && !path.startsWith("/plain/");
    if (part)
    {
      // substring(6) drops "bytes="; "bytes=1-3" gives from 1, to 3, so three bytes with
      // Content-Range "bytes 1-3/200000" for a 200000-byte file.
      String[] p = r.substring(6).split("-");
      from = Integer.parseInt(p[0]);
      to = Integer.parseInt(p[1]);
      ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + b.length);
    }
    // The declared length matches the count written below, both ends included.
    ex.sendResponseHeaders(part ? 206 : 200, to - from + 1);
    try (OutputStream o = ex.getResponseBody())
    {
      o.write(b, from, to - from + 1);
    }
    catch (IOException e)
    {
    }
  }

  static byte[] serve(String path, int size)
  {
    byte[] b = new byte[size];
    // Seeded with the size, so equal sizes give equal bytes and each file's content repeats across
    // runs.
    new Random(size).nextBytes(b);
    files.put(path, b);
    return b;
  }

  // Part file k of url, named as DAP names it.
  static String part(String url, int k, String name)
  {
    // tot is the sum of each character code times its index; for "ab" that is 97 * 0 + 98 * 1 =
    // 98, giving C:\DAP_STORE\98\k_name.
    long tot = 0;
    for (int x = 0; x < url.length(); x++)
      tot += url.charAt(x) * x;
    return "C:\\DAP_STORE\\" + tot + "\\" + k + "_" + name;
  }

  static byte[] read(String name) throws IOException
  {
    return Files.readAllBytes(Paths.get(name));
  }

  @Before
  public void clean()
  {
    // Deleting a missing file only returns false, so the first test needs no record file.
    new File(ADB).delete();
    ranges.clear();
  }

  @After
  public void close()
  {
    // Disposed so each test's window does not stay open into the next.
    if (frame != null)
      frame.dispose();
  }

  // Starts the program, as a new process would, and takes its window.
  void open()
  {
    // A frame left by an earlier open in the same test is disposed first, as in
    // aChangedServerFileDropsTheOldRecordAndParts, which starts twice.
    if (frame != null)
      frame.dispose();
    // Builds and shows the window on the calling thread, so it is showing when main returns.
    Application1.main(null);
    // Disposed frames can still be listed by getFrames, so only a showing Frame1 is taken.
    for (Frame f : Frame.getFrames())
      if (f instanceof Frame1 && f.isShowing())
        frame = (Frame1) f;
  }

  // Fills in the URL and the connections, and clicks Start.
  void start(final String url, final int connections) throws Exception
  {
    open();
    // Queued on the event thread, so start returns before the click is handled; dialog then waits
    // for the outcome.
    EventQueue.invokeLater(() -> {
      frame.jTextField1.setText(url);
      frame.jComboBox1.setSelectedIndex(connections);
      frame.jButton1.doClick();
    });
  }

  // Waits for a message dialog, closes it and gives its message.
  static String dialog() throws Exception
  {
    // 300 checks 100 ms apart: about 30 seconds before the test fails.
    for (int t = 0; t < 300; t++)
    {
      for (Window w : Window.getWindows())
        if (w.isShowing() && w instanceof JDialog && ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane)
        {
          Object message = ((JOptionPane) ((JDialog) w).getContentPane().getComponent(0)).getMessage();
          // Disposed on the event thread and waited for, so the next call does not find the same
          // dialog again.
          EventQueue.invokeAndWait(w::dispose);
          return String.valueOf(message);
        }
      Thread.sleep(100);
    }
    throw new AssertionError("no dialog");
  }

  @Test
  public void fiveConnectionsJoinTheServerBytes() throws Exception
  {
    // The query in the URL never reaches the file map, as serve looks up the path only.
    byte[] data = serve("/five.bin", 300000);
    start(host + "/five.bin?v=1", 0);
    assertEquals(DONE, dialog());
    assertArrayEquals(data, read("C:\\Downloads\\five.bin"));
    // Index 0 gave five entries in DAP.sd, and after joining none of their store files remains.
    assertEquals(5, DAP.sd.length);
    for (split s : DAP.sd)
      assertFalse(new File(s.storefile).exists());
  }

  @Test
  public void aServerIgnoringRangesGetsOneConnection() throws Exception
  {
    // Under /plain/ every request gets 200 and the whole file.
    byte[] data = serve("/plain/one.bin", 200000);
    start(host + "/plain/one.bin", 1);
    assertEquals("Resume Not supported By Server!", dialog());
    assertEquals(DONE, dialog());
    assertArrayEquals(data, read("C:\\Downloads\\one.bin"));
    // Only the 1-3 probe carried a Range header, so the one connection fetched without one.
    assertEquals(Collections.singletonList("bytes=1-3"), ranges);
    // The record, written with the 10-connection letter, is gone.
    assertFalse(new String(read(ADB), "ISO-8859-1").contains("one.bin"));
  }

  @Test
  public void ftpGetsOneConnection() throws Exception
  {
    byte[] data = serve("/ftp.bin", 200000);
    // Written to the working directory, the FTP user's home.
    Files.write(Paths.get("ftp.bin"), data);
    // Index 0 asks for five connections, yet an ftp URL leaves one entry in DAP.sd.
    start("ftp://user:pw@127.0.0.1:" + ftp.getListener("default").getPort() + "/ftp.bin", 0);
    assertEquals(DONE, dialog());
    assertArrayEquals(data, read("C:\\Downloads\\ftp.bin"));
    assertEquals(1, DAP.sd.length);
  }

  @Test
  public void foldersShowsTheDialogAndOkHidesIt() throws Exception
  {
    open();
    EventQueue.invokeLater(frame.jButton3::doClick);
    // Polled for up to about 10 seconds, as the dialog is shown from the event thread.
    for (int t = 0; t < 100 && !frame.folders.isShowing(); t++)
      Thread.sleep(100);
    assertTrue(frame.folders.isShowing());
    // invokeAndWait makes sure OK was handled before isShowing is checked.
    EventQueue.invokeAndWait(frame.folders.jButton1::doClick);
    assertFalse(frame.folders.isShowing());
  }

  @Test
  public void aStoppedDownloadResumesInItsStoredMode() throws Exception
  {
    byte[] data = serve("/resume.bin", 300000);
    String url = host + "/resume.bin";
    // As Pause leaves 10 connections: the record, and part k holding the first k * 1000 bytes of
    // its range, but the last part whole.
    new add(url, "b", data.length).addme();
    List<String> expected = new ArrayList<String>();
    expected.add("bytes=1-3");
    for (int k = 0; k < 10; k++)
    {
      // Part k covers bytes k * 30000 to k * 30000 + 29999 of the 300000; for k = 3 it holds 3000
      // bytes, so the missing range is bytes=93000-119999; part 0 is empty and asks for all of
      // 0-29999, and the full part 9 asks for nothing.
      int have = k == 9 ? 30000 : k * 1000;
      try (FileOutputStream o = new FileOutputStream(part(url, k, "resume.bin")))
      {
        o.write(data, k * 30000, have);
      }
      if (have < 30000)
        expected.add("bytes=" + (k * 30000 + have) + "-" + (k * 30000 + 29999));
    }
    // Index 0 is chosen, but the stored mode wins: the combo shows index 1 afterwards.
    start(url, 0);
    assertEquals(DONE, dialog());
    assertEquals(1, frame.jComboBox1.getSelectedIndex());
    // Both lists are sorted, as the connections ask in no set order.
    List<String> asked = new ArrayList<String>(ranges);
    Collections.sort(asked);
    Collections.sort(expected);
    assertEquals(expected, asked);
    assertArrayEquals(data, read("C:\\Downloads\\resume.bin"));
    // The finished download's record is removed.
    assertFalse(new String(read(ADB), "ISO-8859-1").contains(url));
  }

  @Test
  public void aChangedServerFileDropsTheOldRecordAndParts() throws Exception
  {
    byte[] data = serve("/changed.bin", 300000);
    String url = host + "/changed.bin";
    // The stored size, 250000, differs from the 300000 now served.
    new add(url, "a", 250000).addme();
    for (int k = 0; k < 5; k++)
      Files.write(Paths.get(part(url, k, "changed.bin")), new byte[1000]);
    start(url, 1);
    assertEquals(" Server File Has Been Modified !\n Download will start from first !", dialog());
    for (int k = 0; k < 5; k++)
      assertFalse(new File(part(url, k, "changed.bin")).exists());
    // The record is rewritten as URL, U+00FF, letter, U+00C4, the new size and a newline.
    assertEquals(url + "\u00ffb\u00c4300000\n", new String(read(ADB), "ISO-8859-1"));
    // A second start of the same URL with index 0 then completes the download from the new record.
    start(url, 0);
    assertEquals(DONE, dialog());
    assertArrayEquals(data, read("C:\\Downloads\\changed.bin"));
  }

  // The record file: del drops the one record, and keeps the other as add wrote it.
  @Test
  public void delKeepsTheOtherRecord() throws Exception
  {
    new add("http://h/a.bin", "a", 10).addme();
    new add("http://h/b.bin", "c", 20).addme();
    // del is given the whole record without its newline.
    new del("http://h/a.bin\u00ffa\u00c410").delme();
    assertEquals("http://h/b.bin\u00ffc\u00c420\n", new String(read(ADB), "ISO-8859-1"));
  }
}
