/*
 * Builds an ExperimentTest from one test entry of a server JSON payload and moves it to and from
 * an OptDatabase. create() reads the entry's body for factors, conversion events, a preScript
 * cache lifetime and cookies, and reads its params for session identifiers. It then stamps an
 * absolute expiry time. A parse failure at any of these steps returns null instead of a partial
 * object. buildFactors() turns each factor's nested JSON array into OptFactor objects according to
 * the factor's operation code, and buildConversions() turns each object-valued conversion event
 * into an OptConversion. save() finds or creates the database row and then writes the factors
 * under that row id, while load() and loadForState() read factors back and point each one at this
 * test.
 */
package com.d.a.tracking;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Test representation and data storage,
 * created from updated JSON payload
 * obtained from test state server
 */
public class ExperimentTest {

    protected long  createdTime;
    /**
     * Database row id of this test: save() sets it from a new insert or from the existing matching
     * row, and loadForState() uses it to read factors.
     */
    protected long  domainId;
    protected Project project;
    protected String guid;
    protected String personalizedId;
    protected String resultType;
    protected int   runId;
    protected int   testId;
    protected String testAlias;
    protected int experimentId;
    /**
     * Absolute expiry in epoch milliseconds, held as a double; create() sets it to the current
     * time plus the cache lifetime.
     */
    protected double expiryTime;
    protected String sessionKey;
    protected List<OptFactor> factors;
    protected List<OptConversion> conversions;
    /**
     * Project key: it scopes the database lookups in save() and becomes the tag of each saved
     * factor.
     */
    String key;


    /**
     * Used by create(), which fills the fields directly; any field it never sets keeps its default
     * of 0 or null.
     */
    protected ExperimentTest() {
    }

    /**
     * Standard constructor
     * Create a new object
     *
     * @param createdTime    Experiment creation time
     * @param domainId       Experiment unique domain identifier
     * @param guid           Session globally unique identifier
     * @param sessionKey     Experiment session key
     * @param experimentId   Experiment unique identifier
     * @param runId          Experiment run identifier
     * @param testAlias      Experiment alias
     * @param testId         Experiment test identifier
     * @param resultType     Session result type
     * @param personalizedId Session user-specific identifier
     * @param expiryTime     Test expiration time
     * @param key            Project unique key
     */
    ExperimentTest(long createdTime, long domainId, String guid, String sessionKey,
                   int experimentId, int runId, String testAlias, int testId,
                   String resultType, String personalizedId, double expiryTime, String key
    ) {
        this.createdTime = createdTime;
        this.domainId = domainId;
        this.guid = guid;
        this.sessionKey = sessionKey;
        this.experimentId = experimentId;
        this.runId = runId;
        this.testAlias = testAlias;
        this.testId = testId;
        this.resultType = resultType;
        this.personalizedId = personalizedId;
        this.expiryTime = expiryTime;
        this.key = key;
    }

    /**
     * Create a Test Object from a JSONObject Object
     *
     * @param test     Test data
     * @param dataFile Data file source reference
     * @param key      Experiment parent project key
     * @return Created Test Object
     */
    static ExperimentTest create(JSONObject test, String dataFile, String key) {

        ExperimentTest result = new ExperimentTest();
        JSONArray factorsArray = null;
        JSONObject conversionsObject = null;
        List<OptFactor> factorsList = new ArrayList<>();
        JSONObject paramObject = null;
        JSONObject testBody;

        try {
            // A missing or non-object body throws here, so create() returns null; testBody is used
            // again later for preScript and cookies.
            testBody = test.getJSONObject("body");

            if (test.has("params")) {
                paramObject = test.getJSONObject("params");
            }

            if (testBody.has("factors")) {
                factorsArray = testBody.getJSONArray("factors");

                // A factors value that reads back as the text [] counts as no factors, so the
                // factor loop below is skipped.
                if ("[]".equals(testBody.getString("factors"))) {
                    Logger.info("testWithDictionary, factor is []");
                    factorsArray = null;
                }
            }

            if (testBody.has("conversionEvents")) {
                // conversionEvents must be a JSON object or an empty array here; any other type
                // fails the whole parse and create() returns null.
                Object conversionsValue = testBody.get("conversionEvents");
                if (conversionsValue instanceof JSONArray && ((JSONArray) conversionsValue).length() == 0) {
                    Logger.info("testWithDictionary, conversion is []");
                    conversionsObject = null;
                } else {
                    conversionsObject = testBody.getJSONObject("conversionEvents");
                }
            }

            if (factorsArray != null) {
                for (int i = 0; i < factorsArray.length(); i++) {
                    JSONObject factor = factorsArray.getJSONObject(i);

                    String factorName;
                    // Each factor's value is itself a JSON array serialized as a string. An empty
                    // string is logged and skipped, and text that is not a valid array throws,
                    // which makes create() return null.
                    String factorValue = factor.getString("value");

                    factorName = factor.getString("name");
                    if (factorValue != null && factorValue.length() != 0) {
                        JSONArray factorContent = new JSONArray(factorValue);

                        List<OptFactor> newFactors = buildFactors(factor, factorContent, key);

                        // buildFactors() returns null when its JSON parsing fails; in that case
                        // this factor adds nothing and the loop continues with the next one.
                        if (newFactors != null && !newFactors.isEmpty()) {
                            factorsList.addAll(newFactors);
                        }
                    } else {
                        Logger.info("testWithDictionary, " + factorName + " factor value is null");
                    }
                }
            }


        } catch (Exception e) {
            Logger.error("testWithDictionary, Failed to parse test JSONObject:", e);
            return null;
        }
        // Set even when empty, so save() can iterate over it.
        result.factors = factorsList;

        List<OptConversion> conversionsList = null;
        Iterator<String> keys = null;

        // keys() iterates the event names. buildConversions() keeps only the object-valued events
        // and returns null on a JSON error, and conversions stays null when the body had no usable
        // events.
        if (conversionsObject != null) {
            keys = conversionsObject.keys();
        }

        if (keys != null) {
            conversionsList = buildConversions(keys, conversionsObject);
        }
        result.conversions = conversionsList;

        double cacheLifeTimeMillis;
        long currentTimeRaw;
        try {
            // Session identifiers from params are copied only when params contains guid. Each of
            // the other keys is optional, and a value that cannot be read as the requested type
            // throws into the catch below, which returns null.
            if (paramObject != null && paramObject.has("guid")) {
                if (paramObject.has("guid")) {
                    result.guid = paramObject.getString("guid");
                }

                if (paramObject.has("r_type")) {
                    result.resultType = paramObject.getString("r_type");
                }

                if (paramObject.has("r_personalizedID")) {
                    result.personalizedId = paramObject.getString("r_personalizedID");
                }

                if (paramObject.has("r_runID")) {
                    result.runId = paramObject.getInt("r_runID");
                }

                if (paramObject.has("r_testID")) {
                    result.testId = paramObject.getInt("r_testID");
                }

                if (paramObject.has("r_experimentID")) {
                    result.experimentId = paramObject.getInt("r_experimentID");
                }

                if (paramObject.has("testAlias")) {
                    result.testAlias = paramObject.getString("testAlias");
                }

                // systemUID is written to the shared session held by Registry, a side effect that
                // happens before create() can still fail later; without a session the whole test
                // is dropped.
                if (paramObject.has("systemUID")) {
                    Registry registry = Registry.getInstance();
                    registry.getSession();
                    if (registry.getSession() == null) {
                        Logger.info("Session is null");
                        return null;
                    }
                    registry.getSession().setSystemUid(paramObject.getString("systemUID"));
                }
            }

            Object scriptObject = null;
            if (testBody.has("preScript")) {
                scriptObject = testBody.get("preScript");
            }

            // Default cache lifetime: 14 days in milliseconds
            double cacheLifeTimeRaw = 1.2096E09;
            if (scriptObject != null) {
                if (scriptObject instanceof JSONObject) {
                    try {
                        // Only a positive cacheLifetime replaces the default. A missing or
                        // non-numeric key throws, is logged, and leaves the default in place.
                        if (0 < ((JSONObject) scriptObject).getDouble("cacheLifetime")) {
                            cacheLifeTimeRaw = ((JSONObject) scriptObject).getDouble("cacheLifetime");
                        }
                    } catch (Exception e) {
                        Logger.error("Error building JSONObject prescript", e);
                    }
                } else {
                    String str = null;
                    // A preScript given as a string is used only when it starts with { and is then
                    // parsed as a JSON object; other strings and other types keep the default
                    // lifetime.
                    if (scriptObject instanceof String) {
                        str = (String) scriptObject;
                    }
                    if (str != null && str.startsWith("{")) {
                        try {
                            JSONObject convertedJSONObject = new JSONObject(str);
                            if (convertedJSONObject.has("cacheLifetime") &&
                                    0 < convertedJSONObject.getDouble("cacheLifetime")) {
                                cacheLifeTimeRaw = convertedJSONObject.getDouble("cacheLifetime");
                            }
                        } catch (Exception e) {
                            Logger.error("Error building JSONObject prescript", e);
                        }
                    }
                }
            }

            double timeoutValue = (Double) Config.OPTIMIZE_TESTS_UPDATE_TIMEOUT_MILLISECONDS.getValue();
            // The lifetime is never shorter than the configured update timeout. For example, a
            // cacheLifetime of 60000 with a timeout of 300000 gives 300000, while with the default
            // of 1.2096E09 the default wins.
            cacheLifeTimeMillis = Math.max(cacheLifeTimeRaw, timeoutValue);
            currentTimeRaw = System.currentTimeMillis();
        } catch (Exception e1) {
            Logger.error("testWithDictionary, Failed to parse test(instanceof) JSONObject:", e1);
            return null;
        }

        double currentTimeMillis = (double) currentTimeRaw;

        try {
            // For example, a current time of 1000 and a lifetime of 1.2096E09 give an expiryTime
            // of 1209601000.
            result.expiryTime = currentTimeMillis + cacheLifeTimeMillis;
        } catch (Exception e1) {
            Logger.error("testWithDictionary, Failed to parse test(instanceof) JSONObject:", e1);
            return null;
        }

        // sessionKey comes from the data file reference when one is given and otherwise stays
        // null.
        if (dataFile != null) {
            result.sessionKey = dataFile;
        }

        try {
            if (testBody.has("cookies")) {
                JSONObject cookies = testBody.getJSONObject("cookies");
                // Cookies are stored in the shared cache under the test alias, so testAlias must
                // already have been read from params; a cookies value that is not an object makes
                // create() return null.
                OptManager.getInstance().getCache().storeCookies(cookies, result.testAlias);

            }
        } catch (Exception e1) {
            Logger.error("testWithDictionary, Failed to parse test(dictionary) JSONObject:" + e1.getMessage());
            return null;
        }

        result.key = key;


        return result;
    }


    /**
     * Builds one OptFactor for each element of the parsed factor array. For each element object it
     * uses only the first key returned by keys() as the variant name and that key's value as the
     * content. The factor's operation picks the type: 0 expects an object for JsonFactor, 3
     * expects an Integer or a String for FactorItem, 4 expects a String for RemoteResource, and
     * any other code yields nothing. Elements with no keys are skipped. A JSONException returns
     * null, while a value of an unexpected type throws ClassCastException, which is not caught
     * here and makes create() return null.
     */
    private static List<OptFactor> buildFactors(
            JSONObject factor, JSONArray factorArray, String key) {
        List<OptFactor> factorsList = new ArrayList<>();
        try {
            for (int i = 0; i < factorArray.length(); i++) {
                JSONObject singleEntry = factorArray.getJSONObject(i);
                Iterator<String> keys = singleEntry.keys();
                if (keys.hasNext()) {
                    OptFactor optFactor = null;
                    String currentKey = keys.next();
                    Object currentValue = singleEntry.get(currentKey);
                    switch (factor.getInt("operation")) {
                        case 0:
                            optFactor = new JsonFactor((JSONObject) currentValue,
                                    factor.getString("name"), currentKey, key);
                            break;
                        case 3:
                            if (currentValue instanceof Integer) {
                                optFactor = new FactorItem((Integer) currentValue,
                                        factor.getString("name"), currentKey);
                            } else {
                                optFactor = new FactorItem((String) currentValue,
                                        factor.getString("name"), currentKey);
                            }

                            break;
                        case 4:
                            optFactor = new RemoteResource((String) currentValue,
                                    factor.getString("name"), currentKey, key);
                            break;
                        default:
                            break;

                    }

                    if (optFactor != null) {
                        factorsList.add(optFactor);
                    }
                }
            }
        } catch (JSONException e) {
            Logger.error("initializeFactorsList, Failed to parse test JSONObject:", e);
            factorsList = null;
        }

        return factorsList;
    }


    /**
     * Walks the given key iterator over conversionsJSONObject and wraps each object-valued entry
     * in an OptConversion named by its key; entries of other types are skipped. Returns an empty
     * list when nothing qualifies and null on a JSONException, so callers must handle both cases.
     */
    static List<OptConversion> buildConversions(
            Iterator<String> conversionsIterator, JSONObject conversionsJSONObject) {

        List<OptConversion> result = new ArrayList<>();
        String contentKey;
        try {
            while (conversionsIterator.hasNext()) {
                contentKey = conversionsIterator.next();
                if (conversionsJSONObject.get(contentKey) instanceof JSONObject) {
                    result.add(new OptConversion((JSONObject) conversionsJSONObject.get(contentKey), contentKey));
                }
            }
        } catch (JSONException e) {
            Logger.error("testWithDictionary, Failed to parse test JSONObject for conversions:", e);
            result = null;
        }

        return result;
    }

    /**
     * Load the factors of this test for the current state
     *
     * @param db Database reference
     */
    protected void load(OptDatabase db) {
        loadForState(db, "current");
    }

    /**
     * Replaces any factors already held, such as those from create(), with the rows stored for
     * this test's domainId and the given state, then sets each factor's store back-reference to
     * this test.
     */
    void loadForState(OptDatabase db, String state) {
        this.factors = db.getFactors(this.domainId, state);
        for (OptFactor factor : this.factors) {
            factor.store = this;
        }
    }

    /**
     * Returns false when no factors are loaded and true for an empty list. Otherwise it returns
     * true only if every factor reports isValid(), stopping at the first one that does not.
     */
    protected boolean isActive() {
        if (this.factors == null) {
            return false;
        }

        boolean valid = true;
        Iterator<OptFactor> iterator = this.factors.iterator();
        while (iterator.hasNext()) {
            valid = ((OptFactor) iterator.next()).isValid();
            if (!valid) {
                break;
            }
        }

        return valid;
    }

    /**
     * Store session and optimize data into the database
     *
     * @param db Database reference
     */
    protected void save(OptDatabase db) {

        // An existing row is matched first by guid and then by runId, both within this key. On a
        // match its domainId is reused and passed to the insert in place of a new id.
        ExperimentTest test = db.findByGuid(this.guid, this.key);
        if (test == null) {
            test = db.findByRunId(this.runId, this.key);
        }
        if (test == null) {
            db.insert(this.guid, this.createdTime, this.runId, this.experimentId,
                    this.resultType, this.testId, this.testAlias,
                    this.expiryTime, this.sessionKey, this.personalizedId, this.key);

            // A fresh insert takes the id of the row just written, which the factors below then
            // use as their rowId.
            this.domainId = db.getLastRowId();
        } else {
            this.domainId = test.domainId;

            db.insert(this.guid, this.createdTime, this.runId, this.experimentId,
                    this.resultType, this.testId, this.testAlias,
                    this.expiryTime, this.sessionKey, this.personalizedId, this.domainId, this.key);
        }

        // save() expects factors to be non-null, and create() always sets it. Each factor is tied
        // to this test's row and key before it is written.
        for (OptFactor factor : this.factors) {
            factor.rowId = this.domainId;
            factor.tag = this.key;
            factor.save(db);
        }

        // Conversions stay null when the payload had no usable conversion events.
        if (this.conversions != null) {
            for (OptConversion conversion : this.conversions) {
                conversion.save(db);
            }
        }
    }
}
