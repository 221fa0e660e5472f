/*
 * Runs an FTP client session: it opens a control connection on port 21, logs in, and sends
 * commands whose three-digit reply codes decide success or are mapped to a numbered
 * FtpSessionException built with the locale's resource bundle. Every reply line is read through
 * ctrlReadLine, which hands the blocking read to a helper thread and waits on this object's
 * monitor for at most SocketTimeoutValue milliseconds. Transfers and listings first ask for a
 * passive port with PASV, connect a data socket to it, and only then send RETR, STOR or LIST.
 * After a transfer, readComplete or writeComplete must read the closing reply, or the next command
 * would take it as its own answer. Absolute paths are prefixed with the configured FTP root.
 */
package com.prinofen.ftpsession;

import com.prinofen.misc.GlobalConfig;

import java.awt.TextArea;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.Socket;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.NoSuchElementException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * One instance holds one control connection; it implements Runnable so that a helper thread can
 * run semaphoreMethod on it, and its monitor is shared by that reader thread, ctrlReadLine,
 * clearCtrlLine and timeOut.
 */
public class FTPSession implements Runnable {
    static final String EOL = "\r\n";
    String currentHostName = null;
    Socket ctrlSocket;
    /**
     * Milliseconds used as the read timeout of every socket and as the longest time ctrlReadLine
     * waits for a reply line; the three-argument constructor sets it to 60000.
     */
    int SocketTimeoutValue = 0;
    /**
     * Set by connectHost and login, cleared by closeSession and by many failed control reads, so
     * they reflect the last exchange rather than the mere existence of a socket.
     */
    boolean Connected = false;
    boolean LoggedIn = false;
    PrintStream ftpctrlout;
    BufferedReader ftpctrlin;
    PrintStream ftpdataout;
    BufferedReader ftpdatain;
    Vector v;
    Vector files;
    Vector dirs;
    private boolean dataRead = false;
    TextArea ata;
    /**
     * Data socket of the current upload, kept in a field so that writeComplete can close it to end
     * the transfer.
     */
    Socket writerSocket;
    FTPSessionErrors sessionErrs;
    ResourceBundle ftpResourceBundle = null;
    /**
     * Hand-off slot between the reader thread and ctrlReadLine or clearCtrlLine: it is nulled
     * before each read and stays null when the read fails or the wait ends first.
     */
    String strData;
    private Boolean fContinue;

    public static final int ASCII = 0;
    public static final int BINARY = 1;
    private int transferMode = FTPSession.BINARY;
    /**
     * Starts true so that the first transfer sends a TYPE command; getFile and putFile clear it
     * once the server accepts TYPE with 200.
     */
    private boolean modeChange = true;
    /**
     * Prefix that fullFtpName puts before absolute paths.
     */
    private String m_ftpRoot;

    /**
     * A null locale makes setLocale load the bundle for the default locale.
     */
    public FTPSession() throws FtpSessionException {
        this(null);
    }

    public FTPSession(Locale locale) throws FtpSessionException {
        this(locale, "");

    }

    /**
     * Only stores settings; no connection is made until connectHost. A missing resource bundle
     * makes construction fail with FtpSessionException.
     */
    public FTPSession(Locale locale, String ftpRoot) throws FtpSessionException {
        this.SocketTimeoutValue = 60000; // 60 seconds
        this.Connected = false;
        setLocale(locale);
        this.m_ftpRoot = ftpRoot;
    }

    /**
     * Errors thrown later are built with the bundle loaded here, so a call between operations
     * changes the language of later messages.
     */
    public void setLocale(Locale locale) throws FtpSessionException {
        try {
            if (locale == null) {
                ftpResourceBundle = ResourceBundle.getBundle("com.prinofen.ftpsession.res.FTPStrBundle");
            } else {
                ftpResourceBundle = ResourceBundle.getBundle("com.prinofen.ftpsession.res.FTPStrBundle",
                        locale);
            }
        } catch (MissingResourceException e) {
            throw new FtpSessionException(e.getMessage());
        }
    }

    /**
     * True only when the session is connected and hostName equals, case-sensitively, the host
     * given to the last successful connectHost.
     */
    public boolean isConnected(String hostName) {
        if (this.currentHostName == null) {
            return false;
        }
        if (this.currentHostName.equals(hostName) && this.Connected) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isConnected() {
        return this.Connected;
    }

    public boolean isLoggedIn() {
        return this.LoggedIn;
    }

    /**
     * State is reset before connecting, so any failure below leaves the session marked
     * disconnected with no host name. Only a greeting with reply code 220 is accepted; any other
     * code, including a preliminary one, gives 606.
     */
    public boolean connectHost(String hostname) throws FtpSessionException {
        int i = 0;
        String str = null;
        this.currentHostName = null;
        this.Connected = false;
        this.LoggedIn = false;
        try {
            this.ctrlSocket = new Socket(hostname, 21);
        } catch (UnknownHostException e) {
            throw new FtpSessionException(600, ftpResourceBundle);
        } catch (IOException e) {
            throw new FtpSessionException(601, ftpResourceBundle);
        }
        try {
            this.ctrlSocket.setSoTimeout(this.SocketTimeoutValue);
        } catch (SocketException e) {
            throw new FtpSessionException(627, ftpResourceBundle);
        }
        try {
            this.ftpctrlout = new PrintStream(ctrlSocket.getOutputStream());
            this.ftpctrlin = new BufferedReader(new InputStreamReader(ctrlSocket.getInputStream()));
        } catch (IOException e) {
            throw new FtpSessionException(602, ftpResourceBundle);
        }

        try {
            // Only the first greeting line is read here; any further 220 lines are skipped later
            // by doCmd's loop over 100 and 220 codes.
            str = ctrlReadLine();
        } catch (IOException e) {
            this.Connected = false;
            this.LoggedIn = false;
            throw new FtpSessionException(603, ftpResourceBundle);
        }
        try {
            // The first three characters are the reply code: a line shorter than three characters
            // gives 605, and non-digits give 604.
            i = Integer.parseInt(str.substring(0, 3));
        } catch (NumberFormatException e) {
            throw new FtpSessionException(604, ftpResourceBundle);
        } catch (StringIndexOutOfBoundsException e) {
            throw new FtpSessionException(605, ftpResourceBundle);
        }
        if (i != 220) {
            throw new FtpSessionException(606, ftpResourceBundle);
        }
        this.currentHostName = hostname;
        this.Connected = true;
        return true;
    } // end connectHost

    /**
     * A non-null user name or password from GlobalConfig replaces the argument, so the configured
     * account takes precedence over the caller's. USER must be answered with 331 and PASS with
     * 230; a server that answers USER with 230 is refused.
     */
    public void login(String user, String passwd) throws FtpSessionException {
        int retcode;
        this.LoggedIn = false;
        String glbUser = GlobalConfig.getFtpUser();
        String glbPassword = GlobalConfig.getFtpPassword();
        if (glbUser != null) {
            user = glbUser;
        }
        if (glbPassword != null) {
            passwd = glbPassword;
        }
        if (user == null) {
            throw new FtpSessionException(607, ftpResourceBundle);
        }

        // The catch below turns every failure in this block, including the 608 thrown on a wrong
        // reply code, into 609.
        try {
            if ((retcode = doCmd(new StringBuilder("USER ").append(user).append("\n").toString())) != 331) {
                throw new FtpSessionException(608, ftpResourceBundle);
            }
            if ((retcode = doCmd(new StringBuilder("PASS ").append(passwd).append("\n").toString())) != 230) {
                throw new FtpSessionException(608, ftpResourceBundle);
            }

        } catch (FtpSessionException e) {
            throw new FtpSessionException(609, ftpResourceBundle);
        }
        this.LoggedIn = true;
    }

    /**
     * Every call sets modeChange, even with an unchanged mode or a value that is neither ASCII nor
     * BINARY, so the next getFile or putFile sends TYPE again. An invalid mode leaves transferMode
     * as it was.
     */
    public void setTransferMode(int mode) {
        if ((mode != transferMode) && ((mode == FTPSession.ASCII) || (mode == FTPSession.BINARY))) {
            transferMode = mode;
            modeChange = true;
        }
        modeChange = true;
    } // end setTransferMode

    /**
     * Reads one control line with a time limit. It holds the monitor, starts a reader thread and
     * then waits, which releases the monitor so that the reader can run.
     */
    private synchronized String ctrlReadLine() throws IOException {
        this.strData = null;
        // This is a new thread for each line. It runs semaphoreMethod, which is also synchronized,
        // so its readLine cannot start until the wait below releases the monitor, and its notify
        // cannot come before this thread is waiting.
        Thread ctrlThread = new Thread(this);
        ctrlThread.start();

        try {
            this.wait(this.SocketTimeoutValue);
        } catch (InterruptedException e) {
            throw new IOException();
        }

        // A null value means the reader hit an IOException or end of stream, or the wait ended
        // before a line arrived.
        if (this.strData == null) {
            throw new IOException();
        } else {
            return this.strData;
        }
    }

    /**
     * This uses the same hand-off as ctrlReadLine, but a missing line returns null instead of
     * throwing, so writeComplete can end quietly when no reply comes.
     */
    private synchronized String clearCtrlLine() throws IOException {
        this.strData = null;
        Thread ctrlThread = new Thread(this);
        ctrlThread.start();

        try {
            this.wait(this.SocketTimeoutValue);
        } catch (InterruptedException e) {
            throw new IOException();
        }

        return this.strData;
    }

    /**
     * Runs on the reader thread. It stores the line, or null on IOException, and wakes the thread
     * waiting in ctrlReadLine or clearCtrlLine.
     */
    private synchronized void semaphoreMethod() {
        try {
            this.strData = this.ftpctrlin.readLine();
        } catch (IOException e) {
            this.strData = null;
        }
        this.notify();
    }

    public void run() {
        semaphoreMethod();
    }

    /**
     * XPWD is written raw with CRLF and only one line is read, so this bypasses doCmd's handling
     * of preliminary and multi-line replies.
     */
    public String getPWD() throws FtpSessionException {
        int i = 0;
        String str = null, pwd;
        ftpctrlout.print("XPWD\r\n");
        try {
            str = ctrlReadLine();
        } catch (IOException e) {
            this.Connected = false;
            this.LoggedIn = false;
            throw new FtpSessionException(603, ftpResourceBundle);
        }

        try {
            i = Integer.parseInt(str.substring(0, 3));
        } catch (NumberFormatException e) {
            throw new FtpSessionException(604, ftpResourceBundle);
        } catch (StringIndexOutOfBoundsException e) {
            throw new FtpSessionException(605, ftpResourceBundle);
        }

        if (i == 257) {
            // With quote as the only delimiter, the reply 257 "/pub" is current yields the tokens
            // 257 then /pub, so the second token is the path; a 257 reply without quotes throws
            // NoSuchElementException.
            StringTokenizer st = new StringTokenizer(str, "\"");
            st.nextToken();
            pwd = st.nextToken();
            return pwd;
        } else {
            throw new FtpSessionException(610, ftpResourceBundle);
        }
    } // end getPWD()

    /**
     * Sends RMD with the rooted path. A reply of 250 or 200 counts as success and any other code
     * throws 612, so true is the only normal return value.
     */
    public boolean deleteDir(String pathName) throws FtpSessionException {
        int i = 0;
        i = doCmd(new StringBuilder("RMD ").append(fullFtpName(pathName)).append("\n").toString());

        if ((i == 250) || (i == 200)) {
            return true;
        } else {
            throw new FtpSessionException(612, ftpResourceBundle);
        }
    } // end deleteDir

    /**
     * FREE and FORMAT, matched without regard to case, get their own reply parsing. Any other text
     * goes through doCmd as a normal command and the method returns null.
     */
    public String literalCommand(String customString) throws FtpSessionException {
        if (!customString.equalsIgnoreCase("free") && !customString.equalsIgnoreCase("format")) {
            doCmd(customString + "\n"); // any other command: its reply is read as any command's
            return null;
        }
        // The command is written straight to the control stream with CRLF; its reply is left for
        // literalFree or literalFormat to read.
        this.ftpctrlout.print(new StringBuilder(String.valueOf(customString)).append("\r\n").toString());
        if (customString.equalsIgnoreCase("free")) {
            return literalFree();
        } else {
            if (customString.equalsIgnoreCase("format")) {
                literalFormat();
            }
        }
        return null;
    }

    /**
     * Reads the reply to a FREE command that has already been sent. It needs code 250 and returns
     * the text after the last colon.
     */
    public String literalFree() throws FtpSessionException {
        String str = null;
        String freeMem;
        int i = 0;
        try {
            str = ctrlReadLine();
        } catch (IOException e) {
            this.Connected = false;
            this.LoggedIn = false;
            throw new FtpSessionException(627, ftpResourceBundle);
        }

        try {
            i = Integer.parseInt(str.substring(0, 3));
        } catch (NumberFormatException e) {
            throw new FtpSessionException(604, ftpResourceBundle);
        } catch (StringIndexOutOfBoundsException e) {
            throw new FtpSessionException(605, ftpResourceBundle);
        }

        if (i != 250) {
            throw new FtpSessionException(627, ftpResourceBundle);
        }

        // For the reply 250 Free: 1024, lastIndexOf finds the colon and the trimmed rest gives
        // 1024; a reply with no colon, or only a leading one, gives 627.
        int index = str.lastIndexOf(":");
        if (index <= 0) {
            throw new FtpSessionException(627, ftpResourceBundle);
        } else {
            freeMem = str.substring(index + 1).trim();
        }
        return freeMem;
    }

    /**
     * Reads replies to a FORMAT command that has already been sent, until a 250 line arrives.
     * Codes 501 and 550 end it with 630.
     */
    public void literalFormat() throws FtpSessionException {
        String str = null;
        int i = 0;
        try {
            str = ctrlReadLine();
        } catch (IOException e) {
            this.Connected = false;
            this.LoggedIn = false;
            throw new FtpSessionException(627, ftpResourceBundle);
        }

        try {
            i = Integer.parseInt(str.substring(0, 3));
        } catch (NumberFormatException e) {
            throw new FtpSessionException(604, ftpResourceBundle);
        } catch (StringIndexOutOfBoundsException e) {
            throw new FtpSessionException(605, ftpResourceBundle);
        }

        // Progress lines with any code other than 250, 501 or 550 are read past. Each read is
        // still bounded by the control timeout, so a silent server ends the loop with 627.
        while (i != 250) {
            if (i == 501) {
                throw new FtpSessionException(630, ftpResourceBundle);
            } else if (i == 550) {
                throw new FtpSessionException(630, ftpResourceBundle);
            }

            try {
                str = ctrlReadLine();
            } catch (IOException e) {
                this.Connected = false;
                this.LoggedIn = false;
                throw new FtpSessionException(627, ftpResourceBundle);
            }
            try {
                i = Integer.parseInt(str.substring(0, 3));
            } catch (NumberFormatException e) {
                throw new FtpSessionException(604, ftpResourceBundle);
            } catch (StringIndexOutOfBoundsException e) {
                throw new FtpSessionException(605, ftpResourceBundle);
            }
        }
    }

    /**
     * Writes MKD directly and reads one reply line. Only 257 counts as created; any other code
     * gives 613.
     */
    public boolean makeDIR(String pathName) throws FtpSessionException {
        int i = 0;
        String str = null;

        this.ftpctrlout.print(new StringBuilder("MKD ").append(fullFtpName(pathName)).append("\r\n").toString());
        try {
            str = ctrlReadLine();
        } catch (IOException e) {
            this.Connected = false;
            this.LoggedIn = false;
            throw new FtpSessionException(603, ftpResourceBundle);
        }

        try {
            i = Integer.parseInt(str.substring(0, 3));
        } catch (NumberFormatException e) {
            throw new FtpSessionException(604, ftpResourceBundle);
        } catch (StringIndexOutOfBoundsException e) {
            throw new FtpSessionException(605, ftpResourceBundle);
        }

        if (i == 257) {
            return true;
        } else {
            throw new FtpSessionException(613, ftpResourceBundle);
        }
    }

    /**
     * Renaming takes two commands on the control channel: RNFR must be answered with 350 before
     * RNTO is sent, and RNTO must then be answered with 250 or 200. Any other code at either step
     * gives 629.
     */
    public boolean renameFile(String fromName, String toName) throws FtpSessionException {
        String str;
        int i;
        this.ftpctrlout.print(new StringBuilder("RNFR ").append(fullFtpName(fromName)).append("\r\n").toString());
        try {
            str = ctrlReadLine();
        } catch (IOException e) {
            this.Connected = false;
            this.LoggedIn = false;
            throw new FtpSessionException(603, ftpResourceBundle);
        }
        try {
            i = Integer.parseInt(str.substring(0, 3));
        } catch (NumberFormatException e) {
            throw new FtpSessionException(604, ftpResourceBundle);
        } catch (StringIndexOutOfBoundsException e) {
            throw new FtpSessionException(605, ftpResourceBundle);
        }

        if (i != 350) {
            throw new FtpSessionException(629, ftpResourceBundle);
        }

        // This is sent only after RNFR was accepted, because the server keeps the source name
        // pending between the two commands.
        this.ftpctrlout.print(new StringBuilder("RNTO ").append(fullFtpName(toName)).append("\r\n").toString());
        try {
            str = ctrlReadLine();
        } catch (IOException e) {
            this.Connected = false;
            this.LoggedIn = false;
            throw new FtpSessionException(603, ftpResourceBundle);
        }
        try {
            i = Integer.parseInt(str.substring(0, 3));
        } catch (NumberFormatException e) {
            throw new FtpSessionException(604, ftpResourceBundle);
        } catch (StringIndexOutOfBoundsException e) {
            throw new FtpSessionException(605, ftpResourceBundle);
        }

        if ((i == 250) || (i == 200)) {
            return true;
        } else {
            throw new FtpSessionException(629, ftpResourceBundle);
        }
    }

    /**
     * Sends CWD through doCmd, so preliminary and multi-line replies are consumed. Only 250 or 200
     * return true; any other code gives 614.
     */
    public boolean changeDir(String newDir) throws FtpSessionException {
        int i = 0;
        i = doCmd(new StringBuilder("CWD ").append(fullFtpName(newDir)).append("\n").toString());

        if ((i == 250) || (i == 200)) {
            return true;
        } else {
            throw new FtpSessionException(614, ftpResourceBundle);
        }
    }

    /**
     * Starts a download and returns the raw data stream. The transfer's closing reply stays on the
     * control channel until readComplete reads it, as getFileList does after its own data stream.
     */
    public BufferedInputStream getFile(String name) throws FtpSessionException {
        BufferedInputStream bIS = null;
        if (this.modeChange) {
            int replyCode;
            if (transferMode == FTPSession.ASCII) {
                replyCode = doCmd("TYPE A\n");
            } else {
                replyCode = doCmd("TYPE I\n");
            }
            if (replyCode != 200) {
                throw new FtpSessionException(615, ftpResourceBundle);
            }
            this.modeChange = false;
        }
        // A RETR refusal, which doIOCmd signals by returning null, is reported as 618.
        Socket readerSocket = doIOCmd(new StringBuilder("RETR ").append(fullFtpName(name)).append("\n").toString());
        if (readerSocket == null) {
            throw new FtpSessionException(618, ftpResourceBundle);
        }
        try {
            readerSocket.setSoTimeout(this.SocketTimeoutValue);
        } catch (SocketException e) {
            throw new FtpSessionException(627, ftpResourceBundle);
        }
        try {
            bIS = new BufferedInputStream(readerSocket.getInputStream());
        } catch (IOException e) {
            throw new FtpSessionException(621, ftpResourceBundle, e.getMessage());
        }
        return bIS;
    } // end getFile

    /**
     * Starts an upload and returns a buffered stream on the data socket. The caller writes and
     * flushes it and then calls writeComplete, which closes the socket and not this buffered
     * stream, so unflushed bytes would not be sent.
     */
    public BufferedOutputStream putFile(String name) throws FtpSessionException {
        BufferedOutputStream bOS = null;
        if (this.modeChange) {
            int replyCode;
            if (transferMode == FTPSession.ASCII) {
                replyCode = doCmd("TYPE A\n");
            } else {
                replyCode = doCmd("TYPE I\n");
            }
            if (replyCode != 200) {
                throw new FtpSessionException(615, ftpResourceBundle);
            }
            this.modeChange = false;
        }
        // A STOR refusal, which doIOCmd signals by returning null, is reported as 618.
        this.writerSocket = doIOCmd(new StringBuilder("STOR ").append(fullFtpName(name)).append("\n").toString());
        if (this.writerSocket == null) {
            throw new FtpSessionException(618, ftpResourceBundle);
        }
        try {
            this.writerSocket.setSoTimeout(this.SocketTimeoutValue);
        } catch (SocketException e) {
            throw new FtpSessionException(627, ftpResourceBundle);
        }
        try {
            bOS = new BufferedOutputStream(this.writerSocket.getOutputStream());
        } catch (IOException e) {
            throw new FtpSessionException(622, ftpResourceBundle, e.getMessage());
        }

        return bOS;
    } // end putFile

    /**
     * Sends DELE with the rooted path. A reply of 250 or 200 counts as success and any other code
     * throws 617.
     */
    public boolean deleteFile(String name) throws FtpSessionException {
        int i;
        i = doCmd(new StringBuilder("DELE ").append(fullFtpName(name)).append("\n").toString());
        if ((i == 250) || (i == 200)) {
            return true;
        } else {
            throw new FtpSessionException(617, ftpResourceBundle);
        }
    } // end deleteFile

    /**
     * Waits up to delay milliseconds on this object's monitor; an interrupt is turned into 618.
     */
    public synchronized void timeOut(long delay) throws FtpSessionException {
        try {
            this.wait(delay);
        } catch (InterruptedException e) {
            throw new FtpSessionException(618, ftpResourceBundle);
        }
    }

    /**
     * Sends PASV and derives the data port from the reply. A 425 reply is retried after two
     * seconds, and any other code is parsed as a passive-mode reply.
     */
    public int getPASV() throws FtpSessionException {
        int portnum = 0;
        int replyCode = 0;
        int iterations = 0;
        do {
            this.ftpctrlout.print("PASV\r\n");
            try {
                String reply = ctrlReadLine();
                replyCode = Integer.parseInt(reply.substring(0, 3));

                if (replyCode == 425) {
                    // The counter is checked before it is incremented, so 61 replies of 425 are
                    // retried and the 62nd throws 618, after about two minutes of sleeping.
                    if (iterations++ > 60) {
                        throw new FtpSessionException(618, ftpResourceBundle);
                    } else {
                        try {
                            Thread.sleep(2000L);
                        } catch (InterruptedException e) {
                        }
                    }
                } else {
                    // With the delimiters parenthesis and comma, a reply of the form 227 text
                    // (h1,h2,h3,h4,p1,p2) splits into the text, four host parts, then p1 and p2.
                    // For p1 = 19 and p2 = 137 the port is 19 * 256 + 137 = 5001; the host parts
                    // are skipped and the control host is used instead.
                    StringTokenizer tokens = new StringTokenizer(reply, "(,)");
                    tokens.nextToken();
                    tokens.nextToken();
                    tokens.nextToken();
                    tokens.nextToken();
                    tokens.nextToken();
                    int hi = Integer.parseInt(tokens.nextToken());
                    int lo = Integer.parseInt(tokens.nextToken());
                    portnum = hi * 256 + lo;
                }
            } catch (IOException e) {
                throw new FtpSessionException(603, ftpResourceBundle);
            } catch (NumberFormatException e) {
                throw new FtpSessionException(604, ftpResourceBundle);
            } catch (StringIndexOutOfBoundsException e) {
                throw new FtpSessionException(605, ftpResourceBundle);
            } catch (NoSuchElementException e) {
                throw new FtpSessionException(603, ftpResourceBundle);
            }
        } while (replyCode == 425);

        return portnum;
    } // getPASV

    /**
     * Opens a passive data connection and then sends cmd. It returns the connected socket, or null
     * when the server answers the command with 400 or higher.
     */
    private Socket doIOCmd(String cmd) throws FtpSessionException {
        Socket dataSocket = null;
        int portno = getPASV();
        int iterations = 0;
        // Up to 61 connection attempts are made one second apart. The break leaves iterations at
        // 60 or less, so only the case where every attempt failed reaches the 600 below.
        while (iterations <= 60) {
            try {
                dataSocket = new Socket(this.currentHostName, portno);
                break;
            } catch (IOException e) {
                try {
                    Thread.sleep(1000L);
                } catch (InterruptedException e1) {
                }
                iterations++;
            }
        }
        if (iterations > 60) {
            throw new FtpSessionException(600, ftpResourceBundle);
        }
        try {
            dataSocket.setSoTimeout(this.SocketTimeoutValue);
        } catch (SocketException e) {
            throw new FtpSessionException(627, ftpResourceBundle);
        }
        int replyCode;

        // The command goes out only after the data socket is connected, so the server already has
        // a connection to use when it starts the transfer.
        replyCode = doCmd(cmd);
        if (replyCode >= 400) {
            return null; // requested file not available, or the transfer refused
        } else {
            return dataSocket;
        }
    }

    /**
     * Sends one command and returns the code of its final reply. Preliminary 100 and 220 lines are
     * skipped, and a multi-line reply is read to its last line.
     */
    private int doCmd(String cmd) throws FtpSessionException {
        String str = null;
        int i;
        int ret1;
        // Each newline becomes a carriage return and one newline is appended, so USER x\n goes out
        // as USER x\r\n with CRLF.
        cmd = new StringBuilder(cmd.replace('\n', '\r')).append("\n").toString();
        this.ftpctrlout.print(cmd);
        try {
            str = ctrlReadLine();
        } catch (IOException e) {
            this.Connected = false;
            this.LoggedIn = false;
            throw new FtpSessionException(603, ftpResourceBundle);
        }
        try {
            i = Integer.parseInt(str.substring(0, 3));
        } catch (NumberFormatException e) {
            throw new FtpSessionException(604, ftpResourceBundle);
        } catch (StringIndexOutOfBoundsException e) {
            throw new FtpSessionException(605, ftpResourceBundle);
        }

        // Skipping 220 here also consumes further 220 lines that the server sends after the single
        // greeting line that connectHost read.
        while (i == 100 || i == 220) {
            try {
                str = ctrlReadLine();
            } catch (IOException e) {
                this.Connected = false;
                this.LoggedIn = false;
                throw new FtpSessionException(603, ftpResourceBundle);
            }
            try {
                i = Integer.parseInt(str.substring(0, 3));
            } catch (NumberFormatException e) {
                throw new FtpSessionException(604, ftpResourceBundle);
            } catch (StringIndexOutOfBoundsException e) {
                throw new FtpSessionException(605, ftpResourceBundle);
            }
        }
        // A hyphen after the code opens a multi-line reply. Lines are read until one starts with
        // the same code followed by a space, so 230-Hello, then Welcome, then 230 OK stop at the
        // third line.
        if (str.charAt(3) == '-') {
            ret1 = 0;
            while (ret1 != i || str.charAt(3) != ' ') {
                try {
                    str = ctrlReadLine();
                } catch (IOException e) {
                    this.Connected = false;
                    this.LoggedIn = false;
                    throw new FtpSessionException(603, ftpResourceBundle);
                }
                // Lines without a numeric prefix get -1, which can never equal the opening code,
                // so the loop keeps reading past them.
                ret1 = -1;
                if (str.length() > 0) {
                    try {
                        ret1 = Integer.parseInt(str.substring(0, 3));
                    } catch (NumberFormatException | StringIndexOutOfBoundsException e) {
                        // a line of free text inside the reply, such as a banner
                    }
                }
            }
        }
        return i;
    }

    /**
     * Closes the control streams only when connected, then clears every session flag whether or
     * not closing succeeded. If the reader's close throws, the flags are cleared before 609 is
     * thrown.
     */
    public void closeSession() throws FtpSessionException {
        if (this.Connected) {
            try {
                this.ftpctrlin.close();
                this.ftpctrlout.close();
            } catch (IOException e) {
                this.currentHostName = null;
                this.Connected = false;
                this.LoggedIn = false;
                this.dataRead = false;
                throw new FtpSessionException(609, ftpResourceBundle);
            }
        }
        this.currentHostName = null;
        this.Connected = false;
        this.LoggedIn = false;
        this.dataRead = false;
    }

    /**
     * Sends QUIT when connected and then closes the session in every case. If QUIT fails, the
     * session is closed and 609 is thrown.
     */
    public void quit() throws FtpSessionException {
        if (this.Connected) {
            try {
                this.doCmd("QUIT\n");
            } catch (FtpSessionException e) {
                this.closeSession();
                throw new FtpSessionException(609, ftpResourceBundle);
            }
        }
        this.closeSession();
    } // end quit()

    /**
     * Reads the control replies that follow a download or listing, until 226 or 426 arrives.
     * Preliminary 1xx lines are skipped, and any other code gives 620.
     */
    public void readComplete() throws FtpSessionException {
        String str = null;
        int i;
        try {
            str = ctrlReadLine();
        } catch (IOException e) {
            this.Connected = false;
            this.LoggedIn = false;
            throw new FtpSessionException(603, ftpResourceBundle);
        }
        while (str != null) {
            try {
                i = Integer.parseInt(str.substring(0, 3));
            } catch (NumberFormatException e) {
                throw new FtpSessionException(604, ftpResourceBundle);
            } catch (StringIndexOutOfBoundsException e) {
                throw new FtpSessionException(605, ftpResourceBundle);
            }
            // Both codes end the transfer's reply sequence, so the channel is ready for the next
            // command either way.
            if (i == 226 || i == 426) {
                break;
            }
            if (i < 100 || i >= 200) {
                throw new FtpSessionException(620, ftpResourceBundle);
            }
            try {
                str = ctrlReadLine();
            } catch (IOException e) {
                this.Connected = false;
                this.LoggedIn = false;
                throw new FtpSessionException(621, ftpResourceBundle, e.getMessage());
            }
        }
    } // end readComplete

    /**
     * Ends an upload started by putFile. It closes the data socket and then reads the control
     * replies until 226 arrives.
     */
    public void writeComplete() throws FtpSessionException {
        String str = null;
        int i;
        try {
            // Closing the data socket is what tells the server that the upload has ended; until
            // then it sends no completion reply.
            this.writerSocket.close();
        } catch (IOException e) {
            this.Connected = false;
            this.LoggedIn = false;
            throw new FtpSessionException(621, ftpResourceBundle, e.getMessage());
        }
        try {
            // clearCtrlLine returns null instead of throwing when no line comes in time, so a
            // missing completion reply ends the loop below without an error.
            str = clearCtrlLine();
        } catch (IOException e) {
            this.Connected = false;
            this.LoggedIn = false;
            throw new FtpSessionException(621, ftpResourceBundle, e.getMessage());
        }
        while (str != null) {
            try {
                i = Integer.parseInt(str.substring(0, 3));
            } catch (NumberFormatException e) {
                throw new FtpSessionException(604, ftpResourceBundle);
            } catch (StringIndexOutOfBoundsException e) {
                throw new FtpSessionException(605, ftpResourceBundle);
            }
            if (i == 226) {
                break;
            }
            if (i < 100 || i >= 200) {
                throw new FtpSessionException(620, ftpResourceBundle);
            }
            try {
                str = ctrlReadLine();
            } catch (IOException e) {
                this.Connected = false;
                this.LoggedIn = false;
                throw new FtpSessionException(621, ftpResourceBundle, e.getMessage());
            }
        }
    } // end writeComplete

    /**
     * Lists the current directory through LIST and returns one FileInfo for each listing line.
     * Blank lines and lines starting with total, in any case, are skipped.
     */
    public Vector getFileList() throws FtpSessionException {
        BufferedReader dis = null;
        String buf = null;
        boolean done = false;
        v = new Vector(100);
        Socket s = doIOCmd("LIST\n");
        // When the server refuses LIST, the result is an empty list rather than an error, and no
        // completion reply is read.
        if (s == null) {
            return v;
        }
        try {
            s.setSoTimeout(this.SocketTimeoutValue);
        } catch (SocketException e) {
            throw new FtpSessionException(627, ftpResourceBundle);
        }
        try {
            dis = new BufferedReader(new InputStreamReader(s.getInputStream()));
            done = false;
        } catch (IOException e) {
            throw new FtpSessionException(625, ftpResourceBundle, e.getMessage());
        }
        while (!done) {
            try {
                buf = dis.readLine();
            } catch (IOException e) {
                throw new FtpSessionException(603, ftpResourceBundle, e.getMessage());
            }
            if (buf == null) {
                done = true;
            } else {
                if (buf.length() == 0 || buf.toLowerCase().startsWith("total")) {
                    continue;
                }
                v.addElement(new FileInfo(buf));
            }
        }
        // The data stream has ended, but the 226 reply is still waiting on the control channel;
        // reading it here keeps it from being taken as the answer to the next command.
        readComplete(); // clear control channel
        try {
            s.close();
        } catch (IOException e) {
            throw new FtpSessionException(626, ftpResourceBundle, e.getMessage());
        }

        return v;
    } // getFileList

    /**
     * Returns the last whitespace-separated token of a listing line with its final character
     * dropped, so a line ending in docs/ gives docs.
     */
    public String getDirName(String s) {
        String tmp = null;
        StringTokenizer st1 = new StringTokenizer(s);
        while (st1.hasMoreElements()) {
            tmp = st1.nextToken();
        }
        return tmp.substring(0, tmp.length() - 1);
    } // end getDirName

    /**
     * Returns the last whitespace-separated token of a listing line, and removes a trailing
     * asterisk, at sign or equals sign: run.sh* gives run.sh, and notes.txt comes back as it is.
     */
    public String getFileName(String s) {
        String tmp = null;
        StringTokenizer st1 = new StringTokenizer(s);
        while (st1.hasMoreElements()) {
            tmp = st1.nextToken();
        }
        char ch = tmp.charAt(tmp.length() - 1);
        if (ch == '*' || ch == '@' || ch == '=') {
            return tmp.substring(0, tmp.length() - 1);
        } else {
            return tmp;
        }
    }

    /**
     * Prefixes only absolute names: with the root /srv, the name /a.txt becomes /srv/a.txt, while
     * a.txt is sent unchanged relative to the server's current directory.
     */
    private String fullFtpName(String name) {
        return (name.startsWith("/"))?m_ftpRoot + name:name;
    }
}
