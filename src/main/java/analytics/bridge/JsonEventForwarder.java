/*
 * Turns each logged event into a "$A$:"-prefixed JSON string that holds its name and its
 * parameters, and passes that string to the delegate given through setDelegate. Until a delegate
 * is set, or if encoding throws a JSONException, the event is dropped.
 */
package analytics.bridge;

import android.os.Bundle;

import logging.AnalyticsDelegate;
import logging.DelegateReceiver;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonEventForwarder
  implements AnalyticsEventListener, DelegateReceiver
{
  public AnalyticsDelegate delegate;

  public static String buildEventJson(String name, Bundle params)
    throws JSONException
  {
    JSONObject obj = new JSONObject();
    JSONObject parameters = new JSONObject();
    // Each bundle entry becomes one parameter, and a null value leaves its key out, because
    // JSONObject.put removes the mapping for null.
    for (String key : params.keySet()) {
      Object value = params.get(key);
      parameters.put(key, value);
    }
    obj.put("name", name);
    obj.put("parameters", parameters);
    return obj.toString();
  }

  @Override
  public void setDelegate(AnalyticsDelegate delegate)
  {
    this.delegate = delegate;
  }

  @Override
  public void onEventLogged(String name, Bundle params) {
    AnalyticsDelegate delegate = this.delegate;
    if (delegate != null)
      try
      {
        StringBuilder sb = new StringBuilder();
        sb.append("$A$:");
        sb.append(buildEventJson(name, params));
        String message = sb.toString();
        delegate.send(message);
      }
      catch (JSONException e)
      {
      }
  }
}
