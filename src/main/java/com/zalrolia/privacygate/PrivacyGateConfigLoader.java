/*
 * Decides which web environment the Capacitor bridge loads and writes its URL into the bundled
 * Capacitor config. Environments come from a JSON catalog in the app assets. Each public getter
 * reads and parses that asset again, since nothing is cached. A user's choice is kept in
 * SharedPreferences under id, URL and runtime-mode keys. selectOption either honors the saved
 * choice or clears it when the catalog's runtime mode no longer matches, then falls back to the
 * catalog default or the first option. loadCapConfig then puts the chosen URL into the "server"
 * section and widens allowNavigation to include its host.
 */
package com.zalrolia.privacygate;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.getcapacitor.CapConfig;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class PrivacyGateConfigLoader {
  private static final String ENVIRONMENT_PREFS = "com.zalrolia.app";
  private static final String RUNTIME_MODE_SHELL_RELEASE = "shell-release";
  private static final String KEY_ENVIRONMENT_ID = "zalrolia_privacy_environment";
  private static final String KEY_ENVIRONMENT_URL = "zalrolia_privacy_environment_url";
  private static final String KEY_ENVIRONMENT_RUNTIME = "zalrolia_privacy_environment_runtime";
  /**
   * One selectable environment. Title and subtitle are localized once, when the catalog is parsed.
   * An option rebuilt from saved preferences has an empty title and uses its URL as the subtitle.
   */
  public static final class EnvironmentOption {
    public final String id;
    public final String title;
    public final String subtitle;
    public final String url;
    public final boolean isDefault;

    EnvironmentOption(
      String id,
      String title,
      String subtitle,
      String url,
      boolean isDefault
    ) {
      this.id = id;
      this.title = title;
      this.subtitle = subtitle;
      this.url = url;
      this.isDefault = isDefault;
    }
  }

  /**
   * The parsed catalog. The API paths are full URLs built from the deployment platform's base URL,
   * or empty strings when that base is missing.
   */
  private static final class EnvironmentCatalog {
    final String runtimeMode;
    final String defaultEnvironmentId;
    final List<PrivacyGateConfigLoader.EnvironmentOption> options;
    final String runningDeploymentsPath;
    final String healthCheckPath;

    EnvironmentCatalog(
      String runtimeMode,
      String defaultEnvironmentId,
      List<PrivacyGateConfigLoader.EnvironmentOption> options,
      String runningDeploymentsPath,
      String healthCheckPath
    ) {
      this.runtimeMode = runtimeMode;
      this.defaultEnvironmentId = defaultEnvironmentId;
      this.options = options;
      this.runningDeploymentsPath = runningDeploymentsPath;
      this.healthCheckPath = healthCheckPath;
    }
  }

  /**
   * If the config asset is missing or is not a JSON object, Capacitor's default config is used and
   * no URL is written. An empty bridge URL leaves the parsed config unchanged.
   */
  public static CapConfig loadCapConfig(Context context) {
    JSONObject configJson = readAssetJson(context, "capacitor.config.json");
    if (configJson == null) {
      return CapConfig.loadDefault(context);
    }

    String targetUrl = getBridgeUrl(context);
    if (targetUrl != null && !targetUrl.isEmpty()) {
      Log.i("PrivacyGate", "Bridge target runtime=" + getRuntimeMode(context) + " url=" + targetUrl);
      writeServerUrl(configJson, targetUrl);
    }

    return new CapConfig(context.getAssets(), configJson);
  }

  /**
   * Creates "server" if it is absent, then sets the URL and the merged allowNavigation list. A
   * JSONException is swallowed, so the config may be left half edited.
   */
  private static void writeServerUrl(JSONObject configJson, String targetUrl) {
    try {
      JSONObject server = configJson.optJSONObject("server");
      if (server == null) {
        server = new JSONObject();
        configJson.put("server", server);
      }

      server.put("url", targetUrl);
      server.put("allowNavigation", buildAllowNavigation(server.optJSONArray("allowNavigation"), targetUrl));
    } catch (JSONException ignored) {
    }
  }

  private static JSONArray buildAllowNavigation(JSONArray existing, String targetUrl) {
    java.util.Set<String> hosts = new java.util.LinkedHashSet<>();
    if (existing != null) {
      for (int index = 0; index < existing.length(); index++) {
        String host = existing.optString(index, "");
        if (!host.isEmpty()) hosts.add(host);
      }
    }

    addHostFromUrl(hosts, targetUrl);
    hosts.add("examplecorp.example");
    hosts.add("*.examplecorp.example");
    hosts.add("preview.examplecorp.example");

    JSONArray allowNavigation = new JSONArray();
    for (String host : hosts) allowNavigation.put(host);
    return allowNavigation;
  }

  /**
   * URI.create throws IllegalArgumentException on malformed input, which is ignored here. A URL
   * with no host, such as a relative path, adds nothing.
   */
  private static void addHostFromUrl(java.util.Set<String> hosts, String targetUrl) {
    try {
      String host = URI.create(targetUrl).getHost();
      if (host != null && !host.isEmpty()) hosts.add(host);
    } catch (IllegalArgumentException ignored) {
    }
  }

  private static void clearSavedEnvironment(Context context) {
    context.getSharedPreferences(ENVIRONMENT_PREFS, Context.MODE_PRIVATE)
      .edit()
      .remove(KEY_ENVIRONMENT_ID)
      .remove(KEY_ENVIRONMENT_URL)
      .remove(KEY_ENVIRONMENT_RUNTIME)
      .apply();
  }

  /**
   * Returns an empty string rather than null when no option can be chosen, which only happens when
   * the catalog has no options.
   */
  public static String getBridgeUrl(Context context) {
    EnvironmentOption selected = selectOption(context);
    return selected != null ? selected.url : "";
  }

  public static String getRuntimeMode(Context context) {
    return loadCatalog(context).runtimeMode;
  }

  public static String getRunningDeploymentsPath(Context context) {
    return loadCatalog(context).runningDeploymentsPath;
  }

  public static String getHealthCheckPath(Context context) {
    return loadCatalog(context).healthCheckPath;
  }

  public static String getSelectedEnvironmentId(Context context) {
    EnvironmentOption selected = selectOption(context);
    if (selected != null) return selected.id;

    EnvironmentCatalog catalog = loadCatalog(context);
    EnvironmentOption fallback = resolveFallbackOption(catalog);
    return fallback != null ? fallback.id : "";
  }

  public static List<EnvironmentOption> getOptions(Context context) {
    return loadCatalog(context).options;
  }

  /**
   * The order of the checks matters. An empty catalog returns null even if a choice was saved. A
   * saved choice stamped with a different runtime mode is erased before the fallback is used. A
   * saved id found in the catalog returns that catalog entry. A saved id that is not in the
   * catalog but has a saved URL still wins as a synthesized option. Only after all of these come
   * the default id and the first option.
   */
  public static EnvironmentOption selectOption(Context context) {
    EnvironmentCatalog catalog = loadCatalog(context);
    if (catalog.options.isEmpty()) {
      return null;
    }

    if (!isSavedEnvironmentValid(context, catalog)) {
      clearSavedEnvironment(context);
      return resolveFallbackOption(catalog);
    }

    String savedId = readSavedEnvironmentId(context);
    EnvironmentOption saved = findOptionById(catalog.options, savedId);
    if (saved != null) {
      return saved;
    }

    String savedUrl = readSavedEnvironmentUrl(context);
    if (savedId != null && !savedId.isEmpty() && savedUrl != null && !savedUrl.isEmpty()) {
      // The saved URL stands in for both subtitle and URL because no catalog entry supplies the
      // display text.
      return new EnvironmentOption(
        savedId,
        "",
        savedUrl,
        savedUrl,
        false
      );
    }

    EnvironmentOption byDefault = findOptionById(catalog.options, catalog.defaultEnvironmentId);
    return byDefault != null ? byDefault : catalog.options.get(0);
  }

  public static void resetEnvironment(Context context) {
    clearSavedEnvironment(context);
  }

  /**
   * The URL is normalized to end in "/app-entry", and the current runtime mode is stored with it
   * so that isSavedEnvironmentValid can discard the choice if the mode changes later.
   */
  public static void saveEnvironment(Context context, String id, String url) {
    context.getSharedPreferences(ENVIRONMENT_PREFS, Context.MODE_PRIVATE)
      .edit()
      .putString(KEY_ENVIRONMENT_ID, id)
      .putString(KEY_ENVIRONMENT_URL, normalizeAppEntryUrl(url))
      .putString(KEY_ENVIRONMENT_RUNTIME, loadCatalog(context).runtimeMode)
      .apply();
  }

  /**
   * Nothing saved, or a catalog with no runtime mode, counts as valid. A choice saved without a
   * runtime stamp is accepted except under "shell-release". Otherwise the stamp must match
   * exactly, so a choice saved under "dev" is invalid once the catalog says "shell-release".
   */
  private static boolean isSavedEnvironmentValid(Context context, EnvironmentCatalog catalog) {
    String savedId = readSavedEnvironmentId(context);
    String savedUrl = readSavedEnvironmentUrl(context);
    if ((savedId == null || savedId.isEmpty()) && (savedUrl == null || savedUrl.isEmpty())) {
      return true;
    }

    if (catalog.runtimeMode == null || catalog.runtimeMode.isEmpty()) {
      return true;
    }

    SharedPreferences prefs = context.getSharedPreferences(ENVIRONMENT_PREFS, Context.MODE_PRIVATE);
    String savedRuntime = prefs.getString(KEY_ENVIRONMENT_RUNTIME, null);
    if (savedRuntime == null || savedRuntime.isEmpty()) {
      return !RUNTIME_MODE_SHELL_RELEASE.equals(catalog.runtimeMode);
    }

    return catalog.runtimeMode.equals(savedRuntime);
  }

  private static String readSavedEnvironmentId(Context context) {
    return context.getSharedPreferences(ENVIRONMENT_PREFS, Context.MODE_PRIVATE)
      .getString(KEY_ENVIRONMENT_ID, null);
  }

  private static String readSavedEnvironmentUrl(Context context) {
    return context.getSharedPreferences(ENVIRONMENT_PREFS, Context.MODE_PRIVATE)
      .getString(KEY_ENVIRONMENT_URL, null);
  }

  /**
   * The catalog's default id is tried first, then the first option flagged isDefault, then the
   * first option. The result is null only for an empty list.
   */
  private static EnvironmentOption resolveFallbackOption(EnvironmentCatalog catalog) {
    EnvironmentOption byDefault = findOptionById(catalog.options, catalog.defaultEnvironmentId);
    if (byDefault != null) {
      return byDefault;
    }

    for (EnvironmentOption option : catalog.options) {
      if (option.isDefault) {
        return option;
      }
    }

    return catalog.options.isEmpty() ? null : catalog.options.get(0);
  }

  /**
   * A null or empty id never matches, even an option whose id is empty. loadCatalog drops such
   * options anyway.
   */
  private static EnvironmentOption findOptionById(List<EnvironmentOption> options, String id) {
    if (id == null || id.isEmpty()) {
      return null;
    }

    for (EnvironmentOption option : options) {
      if (id.equals(option.id)) {
        return option;
      }
    }

    return null;
  }

  /**
   * A missing or unparsable catalog gives an empty catalog with blank strings, and selectOption
   * then returns null.
   */
  private static EnvironmentCatalog loadCatalog(Context context) {
    JSONObject catalogJson = readAssetJson(context, "public/privacy-gate-environments.json");
    if (catalogJson == null) {
      return new EnvironmentCatalog("", "", new ArrayList<>(), "", "");
    }

    String runtimeMode = catalogJson.optString("runtimeMode", "");
    String defaultId = catalogJson.optString("defaultEnvironmentId", "");
    JSONObject deploymentPlatform = catalogJson.optJSONObject("deploymentPlatform");
    String runningDeploymentsPath = buildApiUrl(
      deploymentPlatform,
      "runningDeploymentsPath",
      "/api/mrs/running"
    );
    String healthCheckPath = buildApiUrl(deploymentPlatform, "healthCheckPath", "/health");
    JSONArray rawOptions = catalogJson.optJSONArray("options");
    ArrayList<EnvironmentOption> options = new ArrayList<>();
    if (rawOptions != null) {
      for (int index = 0; index < rawOptions.length(); index++) {
        JSONObject item = rawOptions.optJSONObject(index);
        // Array entries that are not JSON objects, or that lack an id or a URL, are skipped
        // silently.
        if (item == null) {
          continue;
        }

        String id = item.optString("id", "");
        String url = item.optString("url", "");
        if (id.isEmpty() || url.isEmpty()) {
          continue;
        }

        options.add(
          new EnvironmentOption(
            id,
            localizedText(item.optJSONObject("title")),
            localizedText(item.optJSONObject("subtitle")),
            url,
            item.optBoolean("isDefault", false)
          )
        );
      }
    }

    // If no explicit default id is given, the first option flagged isDefault becomes the default.
    if (defaultId.isEmpty()) {
      for (EnvironmentOption option : options) {
        if (option.isDefault) {
          defaultId = option.id;
          break;
        }
      }
    }

    return new EnvironmentCatalog(
      runtimeMode,
      defaultId,
      options,
      runningDeploymentsPath,
      healthCheckPath
    );
  }

  /**
   * Plain "zh" and "zh-CN" count as Simplified. "zh-Hant" and a script-less "zh-TW", "zh-HK" or
   * "zh-MO" do not. "yue" counts only with an explicit Hans script.
   */
  private static boolean isChineseLocale() {
    String language = Locale.getDefault().getLanguage();
    String script = Locale.getDefault().getScript();
    String country = Locale.getDefault().getCountry();

    if ("zh".equals(language)) {
      if ("Hans".equals(script)) {
        return true;
      }
      if ("Hant".equals(script)) {
        return false;
      }
      return !"HK".equals(country) && !"MO".equals(country) && !"TW".equals(country);
    }

    return "yue".equals(language) && "Hans".equals(script);
  }

  /**
   * Returns the preferred language's text, then the other language's text, then an empty string. A
   * missing title object gives an empty string.
   */
  private static String localizedText(JSONObject value) {
    if (value == null) {
      return "";
    }

    if (isChineseLocale()) {
      return value.optString("zh", value.optString("en", ""));
    }

    return value.optString("en", value.optString("zh", ""));
  }

  public static String normalizeAppEntryUrl(String url) {
    if (url == null) return "";
    String value = url.trim();
    if (value.isEmpty()) return "";
    String root = value.replaceAll("/app-entry/?$", "").replaceAll("/+$", "");
    return root + "/app-entry";
  }

  private static String buildApiUrl(JSONObject deploymentPlatform, String pathKey, String fallbackPath) {
    if (deploymentPlatform == null) {
      return "";
    }

    String apiBaseUrl = deploymentPlatform.optString("apiBaseUrl", "").trim();
    String explicitPath = deploymentPlatform.optString(pathKey, fallbackPath).trim();
    if (apiBaseUrl.isEmpty()) {
      return "";
    }

    String normalizedPath = explicitPath.isEmpty() ? fallbackPath : explicitPath;
    String root = apiBaseUrl.replaceAll("/+$", "");
    String path = normalizedPath.startsWith("/") ? normalizedPath : "/" + normalizedPath;
    return root + path;
  }

  private static String readAssetText(Context context, String assetPath) throws IOException {
    try (
      InputStream inputStream = context.getAssets().open(assetPath);
      BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8))
    ) {
      StringBuilder builder = new StringBuilder();
      String line;
      while ((line = reader.readLine()) != null) {
        // A newline is added after every line, including the last, which keeps line breaks inside
        // the parsed JSON text.
        builder.append(line).append('\n');
      }
      return builder.toString();
    }
  }

  /**
   * A missing asset, unreadable text, or text that is not a JSON object all give null instead of
   * throwing.
   */
  private static JSONObject readAssetJson(Context context, String assetPath) {
    try {
      return new JSONObject(readAssetText(context, assetPath));
    } catch (IOException | JSONException ignored) {
      return null;
    }
  }
}
