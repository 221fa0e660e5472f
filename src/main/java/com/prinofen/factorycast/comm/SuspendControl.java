package com.prinofen.factorycast.comm;

/**
  * 
  * Permet de suspendre et reprendre l'execution d'un thread.
  * <P> Le Thread se bloque en appelant la methode <i>waitUntilResume()</i>.
  * La suspension et la reprise de Thread se fait par les methodes
  * <i>suspend()</i> et <i>resume()</i>
  */

class SuspendControl
{
	private boolean fSuspend = false;

	synchronized void suspend()
	{
		fSuspend = true;
	}
	
	synchronized void resume()
	{
		fSuspend = false;
		notify();
	}
	
	synchronized void waitUntilResume()
	{
		while (fSuspend)
		{
			try {
				wait();
			}
			catch (Exception e) {}
		}
		
	}
	
}
