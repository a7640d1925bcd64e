package com.zalrolia.privacygate;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import app.privacy.PrivacyPrefs;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Privacy gate: asks for consent and lets the user pick the environment the bridge loads. Options come from the
 * environment catalog, extended by the deployments the catalog's server reports as running; the server's health is
 * shown. Agreeing stores consent and the choice, then opens the bridge the way the launcher does.
 */
public class PrivacyGateActivity extends Activity {

  private static final String BRIDGE_ACTIVITY_META = "com.zalrolia.privacygate.BRIDGE_ACTIVITY";
  private static final String SPLASH_EXTRA = "com.zalrolia.privacygate.STARTUP_SPLASH_STARTED_AT_UPTIME_MILLIS";

  private final List<PrivacyGateConfigLoader.EnvironmentOption> choices = new ArrayList<>();
  private final ExecutorService network = Executors.newSingleThreadExecutor();
  private final Handler mainHandler = new Handler(Looper.getMainLooper());
  private RadioGroup environmentGroup;
  private TextView healthView;
  private PrivacyGateConfigLoader.EnvironmentOption selected;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    super.onCreate(savedInstanceState);
    buildContent();
    choices.addAll(PrivacyGateConfigLoader.getOptions(this));
    PrivacyGateConfigLoader.EnvironmentOption current = PrivacyGateConfigLoader.selectOption(this);
    if (current != null && findChoice(current.id) == null) {
      choices.add(current);
    }
    selected = current;
    renderChoices();
    checkServer();
  }

  @Override
  protected void onDestroy() {
    network.shutdownNow();
    super.onDestroy();
  }

  private void buildContent() {
    int pad = dpToPx(24);
    LinearLayout column = new LinearLayout(this);
    column.setOrientation(LinearLayout.VERTICAL);
    column.setPadding(pad, pad, pad, pad);
    column.setBackgroundColor(Color.WHITE);

    TextView title = text("Privacy", 20);
    title.setGravity(Gravity.CENTER_HORIZONTAL);
    column.addView(title);
    column.addView(text("To use the app, please read and agree to the privacy policy. "
      + "Choose the environment the app opens below.", 14));

    environmentGroup = new RadioGroup(this);
    environmentGroup.setOnCheckedChangeListener((group, checkedId) -> {
      if (checkedId >= 0 && checkedId < choices.size()) {
        selected = choices.get(checkedId);
      }
    });
    column.addView(environmentGroup);

    healthView = text("", 12);
    healthView.setTextColor(Color.DKGRAY);
    column.addView(healthView);

    Button agree = new Button(this);
    agree.setText("Agree");
    agree.setOnClickListener(v -> agree());
    column.addView(agree);

    Button disagree = new Button(this);
    disagree.setText("Disagree");
    disagree.setOnClickListener(v -> finish());
    column.addView(disagree);

    ScrollView scroll = new ScrollView(this);
    scroll.addView(column);
    setContentView(scroll);
  }

  private TextView text(String value, int sizeSp) {
    TextView view = new TextView(this);
    view.setText(value);
    view.setTextSize(sizeSp);
    view.setTextColor(Color.BLACK);
    view.setPadding(0, dpToPx(8), 0, dpToPx(8));
    return view;
  }

  private void renderChoices() {
    environmentGroup.removeAllViews();
    // The ids are reused, so the group's checked id is cleared first, or check() would return early.
    environmentGroup.clearCheck();
    for (int i = 0; i < choices.size(); i++) {
      PrivacyGateConfigLoader.EnvironmentOption option = choices.get(i);
      RadioButton button = new RadioButton(this);
      button.setId(i);
      button.setTextColor(Color.BLACK);
      String label = option.title == null || option.title.isEmpty() ? option.id : option.title;
      button.setText(option.subtitle == null || option.subtitle.isEmpty() ? label : label + "\n" + option.subtitle);
      environmentGroup.addView(button);
      if (selected != null && selected.id.equals(option.id)) {
        environmentGroup.check(i);
      }
    }
  }

  private PrivacyGateConfigLoader.EnvironmentOption findChoice(String id) {
    for (PrivacyGateConfigLoader.EnvironmentOption option : choices) {
      if (option.id.equals(id)) return option;
    }
    return null;
  }

  /** Health first, then the running deployments, each read from the catalog's server off the main thread. */
  private void checkServer() {
    String healthUrl = PrivacyGateConfigLoader.getHealthCheckPath(this);
    String deploymentsUrl = PrivacyGateConfigLoader.getRunningDeploymentsPath(this);
    if (healthUrl.isEmpty() && deploymentsUrl.isEmpty()) {
      healthView.setText("No deployment server configured");
      return;
    }
    network.execute(() -> {
      boolean healthy = !healthUrl.isEmpty() && fetch(healthUrl) != null;
      List<PrivacyGateConfigLoader.EnvironmentOption> running = parseDeployments(
        deploymentsUrl.isEmpty() ? null : fetch(deploymentsUrl)
      );
      mainHandler.post(() -> {
        if (isFinishing() || isDestroyed()) return;
        healthView.setText(healthy ? "Server available" : "Server unreachable");
        for (PrivacyGateConfigLoader.EnvironmentOption option : running) {
          PrivacyGateConfigLoader.EnvironmentOption known = findChoice(option.id);
          if (known == null) choices.add(option);
          // the saved choice outside the catalog comes back untitled: the server's entry, with its title, stands for it
          else if (known.title.isEmpty()) choices.set(choices.indexOf(known), option);
        }
        renderChoices();
      });
    });
  }

  /** Returns the body of a 2xx answer, or null. */
  static String fetch(String url) {
    HttpURLConnection connection = null;
    try {
      connection = (HttpURLConnection) new URL(url).openConnection();
      connection.setConnectTimeout(5000);
      connection.setReadTimeout(5000);
      int code = connection.getResponseCode();
      if (code < 200 || code >= 300) return null;
      try (InputStream in = connection.getInputStream()) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int read;
        while ((read = in.read(buffer)) != -1) out.write(buffer, 0, read);
        return out.toString("UTF-8");
      }
    } catch (IOException error) {
      Log.w("PrivacyGate", "[PrivacyGate] request failed: " + url, error);
      return null;
    } finally {
      if (connection != null) connection.disconnect();
    }
  }

  /**
   * Running deployments: a JSON array, or an object holding it under "data", "items" or "deployments"; each entry
   * with an id and a url becomes a choice.
   */
  static List<PrivacyGateConfigLoader.EnvironmentOption> parseDeployments(String body) {
    List<PrivacyGateConfigLoader.EnvironmentOption> result = new ArrayList<>();
    if (body == null) return result;
    try {
      String trimmed = body.trim();
      JSONArray items;
      if (trimmed.startsWith("[")) {
        items = new JSONArray(trimmed);
      } else {
        JSONObject root = new JSONObject(trimmed);
        items = root.optJSONArray("data");
        if (items == null) items = root.optJSONArray("items");
        if (items == null) items = root.optJSONArray("deployments");
      }
      if (items == null) return result;
      for (int i = 0; i < items.length(); i++) {
        JSONObject item = items.optJSONObject(i);
        if (item == null) continue;
        String id = item.optString("id", "").trim();
        String url = item.optString("url", "").trim();
        if (id.isEmpty() || url.isEmpty()) continue;
        String title = item.optString("name", id);
        result.add(new PrivacyGateConfigLoader.EnvironmentOption(id, title, url, url, false));
      }
    } catch (org.json.JSONException error) {
      Log.w("PrivacyGate", "[PrivacyGate] running deployments unreadable", error);
    }
    return result;
  }

  private void agree() {
    PrivacyPrefs.setPrivacyAgreed(this);
    if (selected != null) {
      PrivacyGateConfigLoader.saveEnvironment(this, selected.id, selected.url);
    }
    Intent intent = new Intent();
    intent.setClassName(getPackageName(), resolveBridgeActivityName());
    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
    Intent incoming = getIntent();
    if (incoming != null && incoming.getData() != null) {
      intent.setAction(incoming.getAction());
      intent.setData(incoming.getData());
    }
    if (incoming != null && incoming.hasExtra(SPLASH_EXTRA)) {
      intent.putExtra(SPLASH_EXTRA, incoming.getLongExtra(SPLASH_EXTRA, 0L));
    }
    startActivity(intent);
    overridePendingTransition(0, 0);
    finish();
  }

  private String resolveBridgeActivityName() {
    try {
      ApplicationInfo info = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
      if (info.metaData != null) {
        String configured = info.metaData.getString(BRIDGE_ACTIVITY_META);
        if (configured != null && !configured.isEmpty()) return configured;
      }
    } catch (PackageManager.NameNotFoundException ignored) {
      // the package's MainActivity
    }
    return getPackageName() + ".MainActivity";
  }

  private int dpToPx(int value) {
    return (int) (value * getResources().getDisplayMetrics().density);
  }
}
