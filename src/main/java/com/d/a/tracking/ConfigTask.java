/*
 * A background task whose execute passes the Registry's campaign to OptManager, returning null.
 */
package com.d.a.tracking;

class ConfigTask
extends BackgroundTask {
	protected Void runConfigure() throws Exception {
		configure();
		return null;
	}

	@Override
	protected Object execute() throws Exception {
		return runConfigure();
	}

	void configure() {

		Campaign campaign = Registry.getInstance().getCampaign();

		OptManager.getInstance().setCampaign(campaign);
	}
}
