/*
 * Reads a JSON text file from the app's assets on a background thread and turns it into a list of
 * ShopItemBean for a listener. execute must be given the asset file name as its first argument.
 * doInBackground joins the file's lines into one string, and onPostExecute, on the main thread,
 * parses that string with Gson and hands the list to the listener.
 */
package zalnemex.net.tyagco.setup.model;

import android.content.Context;
import android.content.res.Resources;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

import zalnemex.net.tyagco.ag_user.shoping.entity.ShopItemBean;

public class LoadAssetTask extends AsyncTask<String, Integer, String> {
    private Context mContext;
    private OnCallBackLoadSucess listener;

    public LoadAssetTask( Context mContext, OnCallBackLoadSucess listener ) {
        this.mContext = mContext;
        this.listener = listener;
    }

    @Override
    protected String doInBackground( String... params ) {
        // Only the first parameter is used; calling execute with no argument throws
        // ArrayIndexOutOfBoundsException here.
        String fileName = params[0];
        BufferedReader reader = null;
        try {
            //获取Resources  
            Resources res = mContext.getResources();
            //相当于Activity中的getAssets,但利用mContext以便于传值好调用  
            InputStream input = res.getAssets().open(fileName);
            //逐行读取文件内容
            reader = new BufferedReader(new InputStreamReader(input));
            StringBuilder builder = new StringBuilder();
            String line = null ;
                // readLine strips line breaks, so the lines are joined without them; in JSON, line
                // breaks outside strings are only whitespace, so the parsed result is unchanged.
                do {
                    line = reader.readLine();
                    if(line != null) {
                        builder.append(line);
                    } else {
                        break;
                    }
                }while ( true );
            return builder.toString();
        } catch ( IOException e ) {
            e.printStackTrace();
        } finally {
            if(reader != null) {
                try {
                    reader.close();
                } catch ( IOException e ) {
                    e.printStackTrace();
                }
            }
        }
        // Reached only after an IOException, such as a missing asset; the null result tells
        // onPostExecute to skip parsing.
        return null;
    }

    @Override
    protected void onPostExecute( String s ) {
        // A null result skips both parsing and the listener call.
        if(s != null) {
            Gson gson = new Gson();
            // Malformed JSON makes Gson throw here, on the main thread.
            List<ShopItemBean> beans = gson.fromJson(s, new TypeToken<List<ShopItemBean>>() {
            }.getType());
            // The listener passed to the constructor must be non-null by the time a read succeeds.
            listener.onSucess(beans);
        }
        super.onPostExecute(s);
    }

    public interface OnCallBackLoadSucess {
        public void onSucess( List<ShopItemBean> mList );
    }
}
