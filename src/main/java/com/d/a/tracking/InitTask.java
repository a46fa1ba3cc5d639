/*
 * A background task that wires OptManager's collaborators in order. It creates a config loader
 * from the settings, an app context, an HTTP sender and a dispatcher over the manager's queue with
 * a condition checker, then flushes the cache manager.
 */
package com.d.a.tracking;

class InitTask extends BackgroundTask {
    protected boolean initialized;


    protected Void runInit() throws Exception
    {
    	init();
    	return null;
    }

    

    @Override
	protected Object execute() throws Exception {
		return runInit();
	}



	void init() {
        OptManager manager = OptManager.getInstance();
        manager.setConfigLoader(new ConfigLoader(manager.getSettings()));
        manager.setAppContext(new AppContext(OptManager.getContext()));
        manager.setSender(new HttpSender());
        ConditionChecker checker = new ConditionChecker(OptManager.getContext());
        manager.setDispatcher(new Dispatcher(manager.getQueue(), checker));
        OptManager.getInstance().getCacheManager().flush();
    }
}
