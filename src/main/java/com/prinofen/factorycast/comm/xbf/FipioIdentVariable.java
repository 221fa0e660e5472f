/*
 * Keeps trimmed identification strings for a module along with a validity flag. getRefBase and
 * getRefExt prefix the model name when one is set, while getRefComm returns its string unchanged.
 */
package com.prinofen.factorycast.comm.xbf;

public class FipioIdentVariable 
{
    public boolean containsValidData()
    {
        return    this.containsValidData ;
    }

    public void setDataValidity(boolean state)
    {
        this.containsValidData = state ;
    }

    public void setRefBase(String ref)
    {
        // Trimming before storing keeps leading and trailing spaces out of the getters; a null
        // argument throws NullPointerException from trim.
        ref = ref.trim();
        this.referenceBase = ref ;
    }

    public String getRefBase()
    {
        // With model "M" and base "B" this returns "M B"; an empty model leaves the base as it is.
        if(!model.equals(""))
        {
            return model + " " + referenceBase;
        }
        return this.referenceBase ;
    }

    public void setRefExt(String ref)
    {
        ref = ref.trim();
        this.referenceExtension = ref ;
    }

    public String getRefExt()
    {
        if(!model.equals(""))
        {
            return model + " " + referenceExtension;
        }
        return this.referenceExtension ;
    }

    public void setRefComm(String ref)
    {
        ref = ref.trim();
        this.referenceCommunicator = ref ;
    }

    public String getRefComm()
    {
        return this.referenceCommunicator ;
    }
    
    public void setModel(String ref)
    {
        ref = ref.trim();
        this.model = ref;
    }

    public FipioIdentVariable()
    {
        // Empty defaults keep model non-null, which the getters need because they call
        // model.equals.
        this.referenceBase = new String("");         
        this.referenceExtension = new String("");
        this.referenceCommunicator = new String("");
        this.model = new String("");
        this.containsValidData = false ; 
    }

    boolean containsValidData ;
    String referenceBase;
    String referenceExtension;
    String referenceCommunicator;    
    String model ;
}
