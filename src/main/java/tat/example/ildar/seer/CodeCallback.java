/*
 * Reads a code value from a JSON-array reply: only the first element's "uc" string is used, and it
 * is handed to ShowCodeTask on the UI thread. An empty array, a missing "uc" key or a non-success
 * status shows nothing; errors are only printed.
 */
package tat.example.ildar.seer;

import app.ui.handlers.ShowCodeTask;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.Callback;

public final class CodeCallback implements Callback {
  public final Main_Activity.UserCountRequest holder;

  public CodeCallback(Main_Activity.UserCountRequest holder) {
    this.holder = holder;
  }

  @Override
  public final void onFailure(Call call, IOException e) {
    e.printStackTrace();
  }

  @Override
  public final void onResponse(Call call, Response response) {
    try {
      if (!response.isSuccessful()) {
        throw new IOException("Unexpected code " + response);
      }

      final ResponseBody responseBody = response.body();
      final String responseData = responseBody != null ? responseBody.string() : "";
      final JSONArray temp = new JSONArray(new JSONTokener(responseData));
      if (temp.length() != 0) {
        // Elements after index 0 are ignored; for example, [{"uc":"A"},{"uc":"B"}] shows "A".
        final JSONObject jsonObject = temp.getJSONObject(0);
        final String code = jsonObject.getString("uc");
        holder.outer.runOnUiThread(new ShowCodeTask(this, 0, code));
      }
    } catch (IOException ex) {
      ex.printStackTrace();
    } catch (JSONException ex) {
      ex.printStackTrace();
    }
  }
}
