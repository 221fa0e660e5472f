/*
 * Holds a snapshot of a digital module: validity, a default code, configurability, input and
 * output counts, and per-channel presence flags with matching state words. equals compares two
 * snapshots, and add merges another module's snapshot into this one. Both read the channel and
 * state arrays of the two images index by index, so those arrays must have matching lengths.
 */
package com.prinofen.factorycast.comm.xbf;

public class DigitalModuleImage
{
	/**
	 * The values are distinct powers of two, so several of these codes can be combined in one int
	 * and tested as bit flags.
	 */
	static int NON_SIGNIFICATIVE = 0;
    static int INTERNAL_DEFAULT = 1;
    static int FONCTIONNAL_DEFAULT = 2;
    static int COMMUNICATION_DEFAULT = 4;
    static int AUTOTEST = 8;
    static int CONFIGURATION_DEFAULT = 32;
    static int ABSENT = 64;
    static int DOWN_DEFAULT = 128;
    
	static int ON = 1;
    static int FORCED = 4;
    static int DEFAULT = 16;
    static int FALLING_BACK = 32;
    
    /**
     * Lists the four channel state bits in one array, in a fixed order.
     */
    static int[] STATE = new int[]{DigitalModuleImage.ON, DigitalModuleImage.FORCED, DigitalModuleImage.DEFAULT, 
                                   DigitalModuleImage.FALLING_BACK};
    
    public boolean containsValidData()
    {
    	return this.containsValidData ;
    }

    public void setDataValidity(boolean state)
    {
    	this.containsValidData = state ;
    }

    public int getDefault()
    {
    	return this.defaultValue ;
    }

    public void setDefault(int defaultValue)
    {
    	this.defaultValue = defaultValue ;
    }

    public void setConfigurable(boolean flag)
    {
    	this.isConf = flag ;
    }

    public boolean isConfigurable()
    {
    	return this.isConf ;
    }

    public void setInputNumber(int inputNb)
    {                   
        this.inputNumber = inputNb ;
    }

    public int getInputNumber()
    {
    	return this.inputNumber ;
    }

    public void setOutputNumber(int outputNb)
    {
    	this.outputNumber = outputNb ;
    }

    public int getOutputNumber()
    {
    	return this.outputNumber ;
    }

    public void setStructure(boolean[] channel)
    {
        this.channel = channel;
    }

    public boolean[] getStructure()
    {
    	return this.channel ;
    }

    public void setState(int[] state)
    {
    	this.state = state ;
    }

    public int[] getState()
    {
    	return this.state ;
    }

	public boolean equals(Object obj)
	{
		if(obj == null)
			return false ;
		else if(!obj.getClass().equals(this.getClass()))
			return false ;
        else
        {
            DigitalModuleImage image = (DigitalModuleImage)obj ;
            // Validity must match first; two images that both hold no valid data are equal
            // whatever their other fields hold.
            if(image.containsValidData != containsValidData)
                return false ;
            else if(!containsValidData)
                return true ;
            else if(image.defaultValue != defaultValue)
                return false ;
            else if(image.isConf != isConf)
                return false ;
            else if(image.inputNumber != inputNumber)
                return false ;
            else if(image.outputNumber != outputNumber)
                return false ;
            else
            {               
                // Loops over this image's channel length and reads the other image's channel and
                // state arrays at the same index.
                for(int i = 0 ; i < channel.length ; i ++)    
                    if(channel[i] != image.channel[i] || state[i] != image.state[i])
                        return false ;
               
            }
        }
        
		return true ;
	}


    boolean containsValidData = false ;
    int defaultValue ;
    boolean isConf;
    boolean[] channel;
    int[] state;
    int inputNumber;
    int outputNumber;

    /**
     * Merges another image in place: channel flags are ORed, states are copied only for channels
     * present in the other image, and counts are summed. Example: channels [true,false] merged
     * with [false,true] give [true,true]; state[1] comes from the other image and state[0] is
     * kept.
     */
    public void add(DigitalModuleImage image)
    { 
        for(int j = 0 ; j < channel.length ; j ++)
            channel[j] |= image.channel[j];
        
        for(int i = 0 ; i < state.length ; i ++)
        {
            if(image.channel[i])
                state[i] = image.state[i];
        }
        
        // Counts add up, so merging the same image twice counts its inputs and outputs twice.
        inputNumber += image.getInputNumber();
        outputNumber += image.getOutputNumber(); 
    }

}
