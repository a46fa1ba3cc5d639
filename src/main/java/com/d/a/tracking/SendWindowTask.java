/*
 * Posts a JSON request for test projects to the Optimize control endpoint of the configured domain
 * and reports the results through a ResponseListener. execute() does nothing once stopped;
 * otherwise, when the scheduler's conditions are met, it hands sendRequest() to a new thread and
 * returns at once. sendRequest() clears the registry entry for stateName, builds the payload from
 * campaign settings, cookies and params, posts it, and parses either one response object or an
 * array of them into Projects through the cache. Errors reach the listener as text, and a null
 * text marks a normal result.
 */
package com.d.a.tracking;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A Task to listen for events and launch a Send task based
 * on scheduler timing parameters and conditions
 */
class SendWindowTask extends BackgroundTask {

    /**
     * Callback interface for test results registering
     */
    protected interface ResponseListener {
        /**
         * toastText carries error text, often in code:message form, and is null on success; the
         * project or list passed with it is null whenever text is set.
         */
        void onResult(SendWindowTask sendWindowTask, Project project, String toastText);
        void onResults(SendWindowTask sendWindowTask, List<Project> projectList, String toastText);
    }

    private boolean stopped = false;

    private ConditionChecker conditions = null;

    private HttpSender httpSender = null;
    /**
     * Sent in the payload under url and passed to parseProject along with each response.
     */
    protected String url = null;
    protected ParamMap params = null;
    protected ResponseListener listener = null;

    boolean enabled = false;

    /**
     * Selects the registry entry that is cleared before a send and is passed as the state to
     * parseProject.
     */
    String stateName = "current";


    protected SendWindowTask(OptManager optManager) {
        // Requires the task manager's scheduler to be set up, since the condition checker is taken
        // from it at construction.
        this.conditions = optManager.getTaskManager().getScheduler().getConditionChecker();

        this.httpSender = optManager.getHttpSender();
    }

    /**
     * Parse response received from Optimize server.
     * An error message in the response is reported to the listener and null is returned.
     */
    private Project parseResponse(JSONObject response, long domainID, String stateName) throws JSONException {
        JSONObject body = response.getJSONObject("body");
        if (body != null) {
            if (body.has("message")) {
                JSONObject message = body.getJSONObject("message");

                if (message != null) {
                    int errCode = 0;
                    String errMsg = null;
                    if (message.has("errorCode")) {
                        errCode = message.getInt("errorCode");
                    }
                    if (message.has("errorMessage")) {
                        errMsg = message.getString("errorMessage");
                    }

                    // Only a positive errorCode counts as an error. For errorCode 5 with no
                    // errorMessage, both callbacks receive 5:null and parsing stops.
                    if (errCode > 0) {
                        if (listener != null) {
                            listener.onResult(this, (Project) null, errCode + ":" + errMsg);
                            listener.onResults(this, (List<Project>) null, errCode + ":" + errMsg);
                        }
                        return null;
                    }
                }
            }
        }

        // Otherwise the whole response object, serialized back to bytes, is parsed by the cache
        // with the domain id, this task's url and the state name.
        return OptManager.getInstance().getCache().parseProject(
                response.toString().getBytes(),
                domainID,
                this.url, // Current URL associated with this Project Source
                stateName);
    }

    /**
     * Build the control URL of the Optimize server for a domain
     */
    private URL baseUrlForDomain(long domainId) {

        OptManager manager = OptManager.getInstance();
        final Campaign campaign = manager.getCampaign();


        // For domain 42 this appends control/42 to the wt_opt_url_base value, which is used as
        // given with no separator added. A malformed result is logged and null is returned.
        String urlString = (String) campaign.get("wt_opt_url_base") + String.format("control/%d", domainId);

        URL url = null;
        try {
            url = new URL(urlString);
        } catch (MalformedURLException e) {
            Logger.error("baseURLWithDomainId id:" + domainId + ", exception:" + e.getMessage());
        }
        return url;

    }

    private void sendRequest() {
        if (!OptManager.isReady()) {
            return;
        }
        OptManager manager = OptManager.getInstance();
        final CacheManager cacheManager = manager.getCache();
        final Campaign campaign = manager.getCampaign();

        // Clean the registry
        HashMap registry = (HashMap) cacheManager.getRegistry().get(this.stateName);
        if (registry != null) {
            registry.clear();
        }

        // The timeout and domain id are stored in the campaign as strings and parsed here; the
        // timeout is cast to int for the sender.
        long timeout = Long.valueOf((String) campaign.get("wt_opt_request_timeout_millis"));
        long domainId = Long.valueOf((String) campaign.get("wt_opt_domain_id"));

        JSONObject payload = PayloadBuilder.build(buildPayload());

        Logger.info("payload put data :" + payload.toString());
        URL optimizeURL = baseUrlForDomain(domainId);

        try {
            String responseString = httpSender.send(optimizeURL, payload.toString().getBytes("UTF-8"), "application/json", false, (int) timeout);
            // A response starting with [ is read as an array of project responses, and anything
            // else must parse as a single object. An object without a body produces no per-project
            // callback.
            if (!responseString.startsWith("[")) //response string is a single json object
            {
                JSONObject response = new JSONObject(responseString);

                if (response.has("body")) {
                    Project responseProject = parseResponse(response, domainId, stateName);
                    if (responseProject != null && listener != null) {
                        listener.onResult(this, responseProject, null);
                    }
                }

            } else {
                if (responseString.startsWith("[")) //response string is a json array
                {
                    JSONArray projects = new JSONArray(responseString);
                    List<Project> projectList = new LinkedList<>();
                    for (int i = 0; i < projects.length(); i++) {
                        JSONObject response = projects.getJSONObject(i);

                        // Each element that has a body is parsed, and only non-null projects are
                        // reported one by one and collected for onResults().
                        if (response != null && response.has("body")) {
                            Project responseProject = parseResponse(response, domainId, stateName);
                            if (responseProject != null && listener != null) {
                                listener.onResult(this, responseProject, null);
                                projectList.add(responseProject);
                            }
                        }
                    }
                    listener.onResults(this, projectList, null);

                } else {
                    if (listener != null) {
                        listener.onResult(this, (Project) null, "Error parsing response from the Optimize server. :Malformed JSON payload returned from the Optimize server.");
                        listener.onResults(this, (List<Project>) null, "Error parsing response from the Optimize server. :Malformed JSON payload returned from the Optimize server.");
                    }
                    return;
                }
            }
        } catch (Exception e) {
            // Any failure in sending or parsing, including bad JSON, ends here with the exception
            // message passed to both callbacks.
            if (listener != null) {
                listener.onResult(this, (Project) null, "getURLByPost exception:" + e.getMessage());
                listener.onResults(this, (List<Project>) null, "getURLByPost exception:" + e.getMessage());
            }
            return;
        }

        // Reached after any handled response, so after the per-project results the listener also
        // gets one final call with all nulls.
        if (listener != null) {
            listener.onResult(this, (Project) null, null);
            listener.onResults(this, (List<Project>) null, null);
        }
    }


    /**
     * Stop conditions checking and task rescheduling
     */
    @Override
    protected void stop() {
        super.stop();
        // execute() checks this flag, so later runs do nothing.
        stopped = true;
    }


    /**
     * Implementation specific: check if it can run
     *
     * @return false if you do not want this task to run at that time
     */
    @Override
    protected boolean canRun() {
        return true; // Always run
    }


    @Override
    protected Object call() throws Exception {
        return execute();
    }

    /**
     * Conditions checking; the request is sent from a new background thread
     *
     * @return null
     */
    protected Void execute() throws Exception {
        if (stopped) {
            return null;
        }

        if (conditions.isMet()) {
            // The request runs on its own thread, so execute() returns before any response arrives
            // and the listener callbacks come from that thread.
            new Thread(
                    new Runnable() {
                        @Override
                        public void run() {
                            sendRequest();
                        }
                    })
                    .start();
        } else {
            Logger.warn("Skipping send window due to no events, low battery, or no network connection");
            // Only onResult() is told about a skip, which is reported with code 666.
            if (listener != null) {
                listener.onResult(this, (Project) null, "666:Skipping send window due to no events, low battery, or no network connection");
            }
        }

        return null;
    }

    /**
     * Build the parameters of the request payload
     */
    protected Map<String, Object> buildPayload() {
        OptManager manager = OptManager.getInstance();
        final Campaign campaign = manager.getCampaign();
        final CacheManager cacheManager = manager.getCache();

        String keyToken = (String) campaign.get("wt_opt_key_token");
        // Boolean.valueOf returns true only for the text true, in any case, so a missing setting
        // selects active mode.
        boolean isStaging = Boolean.valueOf((String) campaign.get("wt_opt_staging_mode"));

        Map<String, Object> sendParams = new HashMap<>();

        sendParams.put("keyToken", keyToken);
        sendParams.put("s_mode", isStaging ? "staging" : "active");
        sendParams.put("url", url);
        sendParams.put("cookies", cacheManager.getCookies());
        sendParams.put("_WT.encrypted", "true");

        Map<String, String> appParams = AppContext.getParams();

        // App params are merged into the map, a freshly created one too. Merged keys stay in params
        // for later sends.
        if (params == null) {
            params = new ParamMap();
        }
        if (appParams != null) {
            params.putAll(appParams);
        }

        sendParams.put("data", params);
        return sendParams;
    }

}
