package com.prinofen.factorycast.comm;

import com.prinofen.namespace.NameSpace;
import com.prinofen.namespace.VarLookupInterface;
import com.prinofen.namespace.VerInfo;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketException;
import java.util.Vector;

/**
 * The ClientHandlerAdaptor is a partial implementation of the ClientHandlerInterface
 * which can be used to derive a concrete implementation of the ClientHandlerInterface for
 * a particular protocol.
 */
public abstract class ClientHandlerAdaptor implements ClientHandlerInterface, CommUpdateInterface {

  /** Protocol identifiers */
  public static final byte MODBUS       = 0;
  public static final byte UNITE      = 1;

  /** Host address and version info */
  private InetAddress host;
  private boolean fSymbolsOK;
  private boolean fDebugMode;
  private VerInfo verInfo;

  /** Socket and I/O streams */
  protected Socket socket;
  protected InputStream input;
  protected OutputStream output;

  /** Callback interface provided when event listener is registered */
  protected ServerHandlerInterface client;

  /** Imported symbol table (if any). */
  protected NameSpace varLookup;

  /** Queue of responses to be returned to the client */
  protected UpdateQueue queue;

  /** list of active subscription requests for diff communication drivers */
  protected SubscriptionList subscriptions;

  /**
   * Should be overridden to return the TCP Port.
   */
  protected abstract int getPort();

  protected ClientHandlerAdaptor(ServerHandlerInterface client, VarLookupInterface varLookup) {
    this.client = client;
    this.varLookup = (varLookup instanceof NameSpace) ? (NameSpace) varLookup : new NameSpace();
    this.queue = new UpdateQueue(client);
    this.subscriptions = new SubscriptionList(this, queue);
  }

  protected abstract int getProtocolId();

  /**
   * Reads the program version info from the PLC; implemented by each driver.
   */
  protected abstract Object readVerInfo() throws Exception;

  /**
   * Should be overridden by drivers that support the XWAY transport layer.
   */
  protected int mapXWAY(byte buf[], int index) {
    return 0;
  }

  /**
   * Should be overridden by drivers that support the XWAY transport layer.
   */
  protected int unmapXWAY(byte buf[], int index) throws FCIOException {
    return index;
  }

  public abstract Vector createRequests(GetRefRequest[] aRequests) throws Exception;

  public abstract GetRefResponse[] getRefs(UpdateRequest req) throws Exception;

  public abstract SetRefResponse setRef(SetRefRequest req) throws Exception;

  public abstract GetRefResponse getRef(GetRefRequest req) throws Exception;

  public abstract UtilInterface getUtil() throws Exception;

  public VarLookupInterface getVarLookup() {
    return varLookup;
  }

  public Object getExtension(Class extClass) {
    return null;
  }

  public boolean isUMASSupported() {
    return false;
  }

  public void setPollingDelay(int nMSec) {
    subscriptions.setPollingDelay(nMSec);
  }

  public int getPollingDelay() {
    return subscriptions.getPollingDelay();
  }

  public boolean isSymbolTableOK() {
    return fSymbolsOK;
  }

  public boolean isDebugModeEnabled() {
    return fDebugMode;
  }

  public VerInfo getProgramInfo() {
    return getVerInfo();
  }

  public void connect(
      String     hostname,
      boolean fOpenSymbolTable)
      throws Exception
  {
    synchronized (this) {
      /**************
       * connect()
       *
       * This function establishes communications with the PLC by performing the following:
       *   1) Establishes a socket with the host on the port returned by getPort().
       *   2) Reads the program version info and, if fOpenSymbolTable is TRUE, loads
       *      the symbol table for the specified connection.
       *   3) Starts the UpdateQueue and SubscriptionList processing.
       *
       * Input:  hostname - String
       *         fOpenSymbolTable - true / false
       *
       * Exception: rethrows the connection failure after closing the socket.
       *
       **************/
      if (this.socket == null) {
        VerInfo verInfoSym = null ;

        this.verInfo = null;
        this.fSymbolsOK = false;
        this.fDebugMode = false;
        try {
          //create socket
          System.out.println("Connecting to '" + hostname + "'");
          this.setSocket(new Socket(hostname, getPort()));
          this.host = this.socket.getInetAddress();
          // read program version info
          verInfo = (VerInfo)readVerInfo();
          if (fOpenSymbolTable) {
            //load symbol table
            try {
              System.out.println("Reading Symbol Table from " + host.getHostAddress());
              varLookup.init(this.host);
              verInfoSym = this.varLookup.getVerInfo();

              // 0: full version match, 1: symbol version match, 2: debug access
              switch (this.varLookup.getAccessLevel()) {
                case VarLookupInterface.ACCESS_STRICT:
                  if (verInfo != null)
                    this.fSymbolsOK = verInfo.equals(verInfoSym);
                  break;
                case VarLookupInterface.ACCESS_SYMBOL:
                  if (verInfo != null)
                    this.fSymbolsOK = verInfo.symbolVerSame(verInfoSym);
                  break;
                case VarLookupInterface.ACCESS_DEBUG:
                  fSymbolsOK = true;
                  if (verInfo != null)
                    this.fDebugMode = !verInfo.symbolVerSame(verInfoSym);
                  break;
              }
            } catch (Exception e) {
              // a missing or unreadable symbol table does not fail the connection
              System.out.println("Unable to read Symbol Table: " +e.getMessage());
            }
          }
        }
        catch (Exception e) {
          if (socket != null) {
            try {
              socket.close();
            } catch (java.io.IOException ie2) {}
          }
          input = null;
          output = null;
          socket = null;
          System.out.println("Unable to connect to '" + hostname + "': " + e.getMessage());
          throw e;
        }
        // success path
        System.out.println("Successfully connected to '' <" + this.host.getHostAddress() + ">");
        this.queue.start();
        this.subscriptions.startProcessing();
        if (this.fSymbolsOK) {
          if (this.fDebugMode)
            System.out.println("Symbol Table is inconsistent with program.  Debug Access Mode enabled.");
          else
            System.out.println("Symbol Table is available and consistent with program.");
        }
        else if (fOpenSymbolTable)
          System.out.println("Symbol Table is unavailable or inconsistent with program.");
        if (verInfoSym != null)
          System.out.println("Symbol Table is for program: " + verInfoSym.toDisplayString());
        if (verInfo != null)
          System.out.println("Program is: " + verInfo.toDisplayString());
      }
    }
  }

  protected synchronized void connect(String strHost)
      throws Exception
  {
    /**************
     * connect()
     *
     * Same as connect(strHost, false) except that neither the program
     * version info nor the symbol table is read.
     *
     **************/
    if (socket == null) {
      verInfo = null;
      fSymbolsOK = false;
      fDebugMode = false;
      try {
        //create socket
        System.out.println("Connecting to '" + strHost + "'");
        setSocket(new Socket(strHost, getPort()));
        host = this.socket.getInetAddress();
      }
      catch (Exception e) {
        if (socket != null) {
          try {
            socket.close();
          } catch (java.io.IOException ie2) {}
        }
        input = null;
        output = null;
        socket = null;
        throw e;
      }
      // success path
      System.out.println("Successfully connected to '' <" + host.getHostAddress() + ">");
      queue.start();
      subscriptions.startProcessing();
    }
  }

  public void disconnect() {
    synchronized (this) {
      if (socket != null) {
        /*
         * Stop the polling threads before closing the socket.
         */
        subscriptions.stopProcessing(true);
        queue.stop();

        try {
          socket.close();
          System.out.println("Disconnected from '" + host.getHostAddress() +"'") ;
        }
        catch (java.io.IOException e) {
          System.out.println("Disconnect Exception: " + e.getMessage());
        }

        input = null;
        output = null;
        socket = null;
      }
    }
  }

  /**
   * Subscribe to multiple data addresses.
   * Add all Gets to the SubscriptionList
   */
  public GetRefResponse[] subscribeList(GetRefRequest [] aRequests) throws Exception {
    return subscriptions.addList(aRequests);
  }

  /**
   * Subscribe to a data address.
   * Add the Get to the SubscriptionList
   */
  public GetRefResponse subscribe(GetRefRequest req) throws Exception {
    return subscriptions.add(req);
  }

  /** Unsubscribe to a previous subscription item. */
  public boolean unsubscribe(int xref) {
    return subscriptions.remove(xref);
  }

  /** Suspend communication with the PLC. */
  public void suspend() {
    subscriptions.suspendProcessing();
  }

  /** Resume communication with the PLC. */
  public void resume() {
    subscriptions.resumeProcessing();
  }

  public void setSymbolsOK(NameSpace varLookup) {
    fSymbolsOK = true;
    subscriptions.removeAll();
    this.varLookup = varLookup;
  }

  protected final VerInfo getVerInfo() {
    return verInfo;
  }

  protected synchronized void reset()
  {
    try {
      socket.close();
    } catch (IOException ie) {
      // ignore
    }
    try {
      Thread.sleep(200L);
    } catch (InterruptedException ie) {
      // ignore
    }
    try {
      setSocket(new Socket(host, getPort())) ;
    } catch (IOException ie) {
      System.out.println("IOException opening socket: " + ie.getMessage());
    }
  }

  private void setSocket(Socket _socket) throws IOException {
    Socket socket = _socket;
    try {
      socket.setSoLinger(false,0) ;
      socket.setSoTimeout(30000) ;
      socket.setTcpNoDelay(true) ;
    }
    catch (SocketException e) {
      System.out.println("SocketException initializing socket: " + e.getMessage());
    }
    InputStream input =  _socket.getInputStream() ;
    OutputStream output = _socket.getOutputStream() ;
    this.socket = socket;
    this.input = input;
    this.output = output;
  }

  public boolean isDataDictionaryEnabled() {
    return false;
  }

  public VerInfo readVersionAppli() throws Exception {
    return (VerInfo)readVerInfo();
  }
}
