package com.prinofen.factorycast;

import com.prinofen.factorycast.comm.ClientHandlerInterface;
import com.prinofen.factorycast.comm.FCIOException;
import com.prinofen.factorycast.comm.GetRefRequest;
import com.prinofen.factorycast.comm.GetRefResponse;
import com.prinofen.factorycast.comm.StatusMessages;

import java.io.Serializable;

public abstract class GetRef extends ReadRef implements ServerChangeListener, Serializable
{
    static final long serialVersionUID = -1226215606180473093L;
    private transient ClientHandlerInterface server;

    //----------------------------------------------------------------------------------------------------------------
    // protected GetRef(short idDataType)
    //
    // constructor
    // @param short
    // @return 
    // ---------------------------------------------------------------------------------------------------------------
    protected GetRef(short idDataType)
    {
        super(idDataType);
    }
	
    //----------------------------------------------------------------------------------------------------------------
    // protected GetRef(ClientHandlerInterface server, short idDataType)
    // constructor
    // @param ClientHandlerInterface server
    // @param short
    // @return
    //---------------------------------------------------------------------------------------------------------------
    protected GetRef(ClientHandlerInterface server, short idDataType)
    {
        super(idDataType);
        this.server = server;
    }

    //----------------------------------------------------------------------------------------------------------------
    // public synchronized final void readValues() throws Exception
    //
    // read all values from the server  
    // @param 
    // @return 
    //---------------------------------------------------------------------------------------------------------------
    public synchronized final void  readValues() throws Exception
    {
        if (server == null)
        {
            System.out.println("GetRef: server == null!");
            return;
        }
        GetRefRequest request = new GetRefRequest(getNetAddr(), getAddress(),  getQuantity(), getDatatype(), isMultipleRanks());
        GetRefResponse response = server.getRef(request);
        if (response.getErrorCode() != 0)
        {
            throw new FCIOException(StatusMessages.get(response.getErrorCode()));
        }
        setValueType(response.getDatatype());
        checkDatatype(getValueType());
        validateDatatype(getValueType());
        setValues(response.getValues());
        fireStatusPropertyChange();
    }
	
    //----------------------------------------------------------------------------------------------------------------
    // public void doAction()
    //
    // do the getRef bean : read the return of the GetRef 
    // @param
    // @return 
    //---------------------------------------------------------------------------------------------------------------

    public void doAction()
    {
        try
        {
            readValues();
        }
        catch (Exception e)
        {
            System.out.println(e.getMessage());
        }
    }

    //----------------------------------------------------------------------------------------------------------------
    // public synchronized void serverChanged(ServerChangeEvent evt)
    //
    // inherited of the interface ServerChangeListener, this method allows to manage the server changing  
    // @param ServerChangeEvent
    // @return 
    //----------------------------------------------------------------------------------------------------------------
    public synchronized void serverChanged(ServerChangeEvent evt)
    {
        server = evt.getServer();
    }
}
