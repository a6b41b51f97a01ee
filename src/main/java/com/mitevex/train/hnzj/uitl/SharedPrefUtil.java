/*
 * Stores app and per-user values in the private SharedPreferences file "userinfo". init must
 * supply a Context before getInstance, which opens the file on first use. Most keys have the
 * stored token appended, or are the token itself, so each login keeps its own JSON lists and
 * timestamp. Reads use the current token, so values written under an earlier token stay under that
 * token's key.
 */
package com.mitevex.train.hnzj.uitl;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefUtil {
    /**
     * Static, so every accessor works on the file opened by the first getInstance; calling
     * instance methods before that fails on a null prefs.
     */
    static SharedPreferences prefs;
    private static SharedPreferences.Editor saveEditor;
    private static SharedPrefUtil instance=new SharedPrefUtil();
    private static Context mContext;
    private static final String fileName="userinfo";
    public static  void  init(Context context){
        // Stores the Context, typically the application one, and does not open the file. That
        // happens in getInstance.
        mContext=context;
    }
    @SuppressLint("CommitPrefEdits")
    public  static SharedPrefUtil getInstance(){
        if(mContext==null){
            // Fails fast when init has not been called. Without this check the
            // getSharedPreferences call below would fail on a null Context.
            throw  new IllegalArgumentException("未初始化");
        }
        if(prefs==null){
            // Opened only once; later init calls with another Context do not reopen the file.
            prefs=mContext.getSharedPreferences(fileName,Context.MODE_PRIVATE);
            saveEditor=prefs.edit();
        }
        return instance;
    }
    public SharedPreferences spu(){
        return prefs;
    }

    public void setjson(String value){
        String  token=getToKen();
        // The token string itself is the key here, with no prefix; apply updates memory at once
        // and writes to disk in the background.
        prefs.edit().putString(token, value).apply();
    }
    public String getjson(){
        String  token=getToKen();
        // Defaults to "[]" so callers always get a parseable empty JSON array when nothing is
        // stored for this token.
        return prefs.getString(token,"[]");
    }
    public  void  setIs_guide(boolean value){
       /*不需要以用户区分*/
        prefs.edit().putBoolean("is_guide", value).apply();
    }
    public boolean  getjs_guide(){
        return prefs.getBoolean("is_guide",false);
    }
    public  void  setToKen(String value){
        // Changing the token switches which per-user keys every later getter and setter uses;
        // nothing is copied from the old keys.
        prefs.edit().putString("token",value).apply();
    }

    public String getToKen(){
        return prefs.getString("token","");
    }

    public void setvideo_json(String value){
        String  token=getToKen();
        // The key is the prefix plus the token; with token "abc" the value is stored under
        // "video_jsonabc".
        prefs.edit().putString("video_json"+token, value).apply();
    }
    public String getvideo_json(){
        String  token=getToKen();
        return prefs.getString("video_json"+token,"[]");
    }
    public void setvideo_list(String value){
        String  token=getToKen();
        prefs.edit().putString("video_list"+token, value).apply();
    }
    public String getvideo_list(){
        String  token=getToKen();
        return prefs.getString("video_list"+token,"[]");
    }
    public void setvideo_save_list(String value){
        String  token=getToKen();
        prefs.edit().putString("video_a_list"+token, value).apply();
    }
    public String getvideo_save_list(){
        String  token=getToKen();
        return prefs.getString("video_a_list"+token,"[]");
    }

   public void setVideoClassList(String value){
       String  token=getToKen();
       prefs.edit().putString("video_class_list"+token, value).apply();
   }
   public String getVideoClassList(){
       String  token=getToKen();
       return prefs.getString("video_class_list"+token,"[]");
   }

   public  void  setUpAppTime(){
        String token=getToKen();
        // Records the current epoch milliseconds for this token; getUpAppTime returns 0 when
        // nothing has been recorded.
        prefs.edit().putLong("up_app_time"+token,System.currentTimeMillis()).apply();
   }

   public  long getUpAppTime(){
        String token=getToKen();
        return  prefs.getLong("up_app_time"+token,0);
   }

}
