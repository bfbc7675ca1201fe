/*
 * Plain holder pairing two JSONObject fields, with no behaviour.
 */
package iart.com.mymediation;

import org.json.JSONObject;

public final class MediationData {
    public JSONObject capJson;
    public JSONObject adsJson;
}
