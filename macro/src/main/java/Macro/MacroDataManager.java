/*
 * Holds macro worker state. Properties are loaded on construction; initialize records the worker
 * status, publishes it to the global configuration and starts a background thread that wakes every
 * five seconds and clears threadRunning once the inherited bRunThread flag is false.
 * deInitialize clears threadRunning and drops the property-change support, so the listener methods
 * must not be called afterwards.
 */
package Macro;

import MainProgram.WelteNiaMainApp;

import PelteDor.utils.Threads.StoppableThread;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

public class MacroDataManager extends StoppableThread
{
    private boolean initialized=false;
    public boolean bStatusReady=false;
    private MacroProperties.MacroWorkerStatus mwStatus=null;
    private MacroProperties macroProperties=null;
    private volatile boolean threadRunning = true;
    /**
     * Set to null by deInitialize, after which addPropertyChangeListener and
     * removePropertyChangeListener throw NullPointerException.
     */
    private PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(  this );
    ///////////////////////////////////////////////////////////////////////////////////////////////////////

    public MacroDataManager(){
        // Properties are read, or created and saved, when the object is built, before initialize
        // runs.
        macroProperties = MacroPropertiesFactory.loadProperties();
    }
    ///////////////////////////////////////////////////////////////////////////////////////////////////////

    ///////////////////////////////////////////////////////////////////////////////////////////////////////
    public void initialize(boolean bMacroLoaded,
                           MacroProperties.MacroWorkerStatus status,
                           boolean bMacroLoadedLastLocal,
                           String sMacroNameLoadedLast){
        mwStatus=status;
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                while (threadRunning)
                {
                    try
                    {
                        // A stop is noticed only after this sleep, so the loop can keep going for
                        // up to five seconds after a stop request.
                        Thread.sleep(5000);
                    }
                    catch (InterruptedException e)
                    { /*ignore*/ }

                    // Clears threadRunning once bRunThread is false; a flag already cleared by
                    // deInitialize is never set back, so the loop ends in either case.
                    if (!bRunThread) threadRunning = false;
                }
            }
        }, "MacroDataManagerThread").start();
        // Set right after the thread starts, without waiting for it to run.
        bStatusReady=true;
        WelteNiaMainApp.WelteNiaConfiguration.mwStatus = status;

    }

    public void deInitialize(){
        threadRunning=false;
        //remove property change support
        propertyChangeSupport=null;
    }

    public boolean isInitialized() {
        // Answers false in every case, whether or not initialize has run.
        return false;
    }

    public void addPropertyChangeListener( PropertyChangeListener listener ) {
        propertyChangeSupport.addPropertyChangeListener( listener );
    }

    public void removePropertyChangeListener( PropertyChangeListener listener ) {
        propertyChangeSupport.removePropertyChangeListener( listener );
    }
    public MacroProperties.MacroWorkerStatus getMwStatus() {
        return mwStatus;
    }

    public void setMwStatus(MacroProperties.MacroWorkerStatus mwStatus) {
        this.mwStatus = mwStatus;
    }


    public MacroProperties getMacroProperties(){
        return macroProperties;
    }




}// EoC
