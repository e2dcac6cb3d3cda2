/*
 * Wraps one SharedPreferences file named after the package of the runtime class, and every key is
 * passed through SdkUtils.normalizeKey. Reads decode stored values with SdkUtils.decodeValue.
 * Writes are staged on a single PreferenceEditor that getEditor creates on first use and keeps,
 * and nothing is written until apply is called. removeKey relies on that editor already existing.
 */
package analytics.beacon;

import android.content.Context;
import android.content.SharedPreferences;

public abstract class PreferencesStore {
   public String packageName = "";
   public SharedPreferences preferences = null;
   public PreferenceEditor pendingEditor = null;

   /**
    * Without a context, preferences stays null and packageName stays empty; getString then falls
    * back to its default through its catch block.
    */
   public PreferencesStore(Context context) {
      if(context != null) {
         String name = this.getClass().getPackage().getName();
         this.packageName = name;
         SharedPreferences prefs = context.getSharedPreferences(this.packageName, 4);
         this.preferences = prefs;
      }

   }

   public static SharedPreferences getPreferences(PreferencesStore store) {
      return store.preferences;
   }

   /**
    * Creates the editor on the first call and returns the same one afterwards, so edits staged by
    * different callers build up until one of them calls apply.
    */
   public PreferenceEditor getEditor() {
      if(this.pendingEditor == null) {
         PreferenceEditor editor = new PreferencesStore.PreferenceEditor();
         this.pendingEditor = editor;
      }

      return this.pendingEditor;
   }

   /**
    * Returns defaultValue for a null or empty key, a key that normalizes to null, a missing or
    * empty stored string, or any exception. Otherwise it returns the decoded value.
    */
   public String getString(String key, String defaultValue) {
      String value = defaultValue;

      try {
         if(key != null && !key.isEmpty()) {
            String storedKey = SdkUtils.normalizeKey(key);
            if(storedKey != null) {
               String stored = this.preferences.getString(storedKey, (String)null);
               if(stored != null && !stored.isEmpty()) {
                  value = SdkUtils.decodeValue(stored);
               }
            }
         }
      } catch (Exception e) {
         String message = "Could not get boolean value from preferences object. Exception::" + e.getLocalizedMessage();
         DebugLog.log('E', message);
      }

      return value;
   }

   public void registerListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
      this.preferences.registerOnSharedPreferenceChangeListener(listener);
   }

   /**
    * False for a null or empty key or a key that normalizes to null; otherwise it reports whether
    * the normalized key is stored.
    */
   public boolean containsKey(String key) {
      boolean contains = false;
      if(key != null && !key.isEmpty()) {
         String storedKey = SdkUtils.normalizeKey(key);
         if(storedKey != null) {
            SharedPreferences prefs = this.preferences;
            if(prefs.contains(storedKey)) {
               contains = true;
            } else {
               contains = false;
            }
         }
      }

      return contains;
   }

   public void unregisterListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
      this.preferences.unregisterOnSharedPreferenceChangeListener(listener);
   }

   /**
    * Returns false until getEditor has created the editor. After that it stages the removal and
    * applies at once, returning true even when the key was absent. The apply also commits any
    * other edits already staged on the shared editor.
    */
   public boolean removeKey(String key) {
      if(key != null && !key.isEmpty()) {
         PreferencesStore.PreferenceEditor editor = this.pendingEditor;
         if(editor != null) {
            this.pendingEditor.remove(key);
            this.pendingEditor.apply();
            return true;
         }
      }

      return false;
   }

   public class PreferenceEditor {
      public SharedPreferences.Editor editor = null;

      public PreferenceEditor() {
         SharedPreferences.Editor prefsEditor = PreferencesStore.getPreferences(PreferencesStore.this).edit();
         this.editor = prefsEditor;
      }

      /**
       * Returns this only when the key exists and its removal was staged; otherwise it returns
       * null, so chained calls need a null check.
       */
      public PreferencesStore.PreferenceEditor remove(String key) {
         PreferencesStore.PreferenceEditor result = null;
         if(key != null) {
            if(key.isEmpty()) {
               result = null;
            } else {
               boolean present = PreferencesStore.this.containsKey(key);
               result = null;
               if(present) {
                  SharedPreferences.Editor prefsEditor = this.editor;
                  String storedKey = SdkUtils.normalizeKey(key);
                  prefsEditor.remove(storedKey);
                  result = this;
               }
            }
         }

         return result;
      }

      /**
       * Returns null, with nothing staged, for an empty key or when either normalized string is
       * null.
       */
      public PreferencesStore.PreferenceEditor putString(String key, String value) {
         if(key != null && !key.isEmpty()) {
            String storedKey = SdkUtils.normalizeKey(key);
            String storedValue = SdkUtils.normalizeKey(value);
            if(storedKey != null && storedValue != null) {
               this.editor.putString(storedKey, storedValue);
               return this;
            }
         }

         return null;
      }

      /**
       * Commits through SharedPreferences.Editor.apply, which updates memory at once and writes to
       * disk in the background.
       */
      public void apply() {
         this.editor.apply();
      }
   }
}
