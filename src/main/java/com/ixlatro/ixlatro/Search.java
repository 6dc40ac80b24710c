/*
 * Fragment that shows a grid of car brands fetched from a web service and navigates when a cell is
 * tapped. On each resume, getCars shows a progress dialog and downloads a JSON array on a
 * background thread. It turns the first twelve entries into maps in brandList, then binds them to
 * the GridView through brandlist_adapter and dismisses the dialog. A tap opens CarModelFragment
 * with the tapped brand's id, image URL and name, or opens All_Brands when the cell's label reads
 * "More Brands". ImageLoaderTask does its work only while stopImageLoading is true.
 */
package com.ixlatro.ixlatro;

import android.app.ActionBar;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class Search extends Fragment {

    /**
     * Both phases of ImageLoaderTask do nothing while this is false; a brand tap sets it back to
     * false.
     */
    boolean stopImageLoading = false;
    /**
     * Shared by both tasks: getCars creates and shows it, and getCars and ImageLoaderTask each
     * dismiss it when they finish.
     */
    ProgressDialog pDialog;
    SimpleAdapter adapter;
    GridView listView;
    /**
     * Each map holds brand_name and id, plus picture (a placeholder drawable id) and flag_path
     * when the JSON entry has media; list index equals grid position.
     */
    public List<HashMap<String, Object>> brandList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.search, container, false);

        ActionBar actionBar = getActivity().getActionBar();
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle("New Car");
        listView = (GridView) rootView.findViewById(R.id.carListView);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                TextView tt = (TextView) view.findViewById(R.id.carName1);
                if(!tt.getText().equals("More Brands")) {
                    // The grid position is used directly as a brandList index, which relies on the
                    // adapter keeping the list's order.
                    HashMap<String, Object> hm = brandList.get(position);
                    String idd = (String) hm.get("id");
                    stopImageLoading = false;
                    CarModelFragment fragment = new CarModelFragment();
                    Bundle bb = new Bundle();
                    bb.putString("id", idd);
                    bb.putString("pic", (String) hm.get("flag_path"));
                    bb.putString("name", (String) hm.get("brand_name"));
                    FragmentManager fragmentManager = getFragmentManager();
                    // Keys id, pic (the full image URL) and name are set before the transaction
                    // commits.
                    fragment.setArguments(bb);//add a Bundle of infos to pass to the new fragment,
                    // Swapping into the tab content and adding to the back stack lets Back return
                    // to this grid.
                    fragmentManager.beginTransaction()
                            .replace(android.R.id.tabcontent, fragment)
                            .addToBackStack(null)
                            .commit();
                }else{
                    All_Brands fra=new All_Brands();
                    FragmentManager fragmentManager = getFragmentManager();
                    fragmentManager.beginTransaction()
                            .replace(android.R.id.tabcontent, fra)
                            .addToBackStack(null)
                            .commit();
                }
            }
        });

        brandList = new ArrayList<HashMap<String, Object>>();

        // Needed so the framework calls onPrepareOptionsMenu for this fragment.
        setHasOptionsMenu(true);
        return rootView;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Hides the host menu's first two items; the menu must have at least two, otherwise
        // getItem throws.
        menu.getItem(0).setVisible(false);
        menu.getItem(1).setVisible(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Brands are fetched on every resume, not only on first creation, into a fresh list.
        brandList = new ArrayList<HashMap<String, Object>>();
        // A new task instance is created each time, because an AsyncTask may be executed only
        // once.
        new getCars().execute();
    }

    private class ImageLoaderTask extends AsyncTask<HashMap<String, Object>, Void, HashMap<String, Object>> {

        @Override
        protected HashMap<String, Object> doInBackground(HashMap<String, Object>... hm) {

            // When the flag is false, no download happens and null is returned.
            if (stopImageLoading) {
                String imgUrl = (String) hm[0].get("flag_path");
                Log.d("flag url", imgUrl);
                int position = (Integer) hm[0].get("position");

                URL fileUrl;

                try {
                    fileUrl = new URL(imgUrl);
                    HttpURLConnection conn = (HttpURLConnection) fileUrl.openConnection();
                    conn.connect();
                    InputStream iStream = conn.getInputStream();

                    File cacheDirectory = getActivity().getCacheDir();
                    // The cache file name comes from the position, e.g. position 3 gives
                    // wpta_3.jpg, so a repeated position overwrites the earlier file.
                    File tmpFile = new File(cacheDirectory.getPath() + "/wpta_" + position + ".jpg");
                    FileOutputStream fOutStream = new FileOutputStream(tmpFile);

                    // The image is decoded and re-encoded as a JPEG at quality 100; if decoding
                    // yields null, compress throws and the catch below returns null.
                    Bitmap b = BitmapFactory.decodeStream(iStream);
                    b.compress(Bitmap.CompressFormat.JPEG, 100, fOutStream);
                    fOutStream.flush();
                    fOutStream.close();

                    // Path and position travel back to the UI thread so the matching grid cell can
                    // be patched.
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    map.put("picture", tmpFile.getPath());
                    map.put("position", position);

                    return map;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(HashMap<String, Object> result) {
            try {
                // A null result makes result.get throw, which the outer catch logs.
                if (stopImageLoading) {
                    SimpleAdapter adapter = (SimpleAdapter) listView.getAdapter();
                    if (adapter.getCount() > 0) {
                        String path = (String) result.get("picture");
                        Log.d("path", path);
                        int position = (Integer) result.get("position");

                        // The adapter's map for that cell is mutated in place, and
                        // notifyDataSetChanged redraws the cell with the cached file path.
                        HashMap<String, Object> map = (HashMap<String, Object>) adapter.getItem(position);
                        map.put("picture", path);

                        adapter.notifyDataSetChanged();
                        pDialog.dismiss();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    class getCars extends AsyncTask<String, String, String> {

        protected void onPreExecute() {
            // Shown on the UI thread before the download starts; being cancelable, it can be
            // dismissed by Back.
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Please Wait....");
            pDialog.setIndeterminate(true);
            pDialog.setCancelable(true);
            pDialog.show();
        }

        protected String doInBackground(String... args) {
            HttpClient httpclient = new DefaultHttpClient();
            HttpGet httpget = new HttpGet(getString(R.string.get_cars_brand));
            try {
                HttpResponse response = httpclient.execute(httpget);
                HttpEntity entity = response.getEntity();
                String Res = EntityUtils.toString(entity);
                Log.d("responce from server", Res);
                // The response body must be a top-level JSON array, or parsing throws and no
                // brands are added.
                JSONArray namesArray = new JSONArray(Res);

                // only the first twelve brands are shown
                for (int i = 0; i <= 11; i++) {
                    // With fewer than twelve entries, getJSONObject throws at the first missing
                    // index; e.g. 8 entries leave 8 maps, because the catch keeps what was already
                    // added.
                    JSONObject ob = namesArray.getJSONObject(i);

                    Log.d("object", ob.toString());
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    map.put("brand_name", ob.get("title"));
                    Log.d("carname", ob.get("title").toString());
                    // When media is present, its value is appended to the image base URL; without
                    // it, the map has no picture or flag_path keys.
                    if (ob.has("media")) {
                        map.put("picture", R.drawable.ic_launcher);
                        map.put("flag_path", "http://images.example/cars/" + ob.get("media"));
                    } else {
                        Log.d("carname", String.valueOf(ob.opt("media")));
                    }
                    map.put("id", ob.get("_id"));
                    // Filled from the background thread, while the grid reads it only after
                    // onPostExecute binds it.
                    brandList.add(map);
                }
            } catch (Exception e) {
                // On a network or JSON error, onPostExecute still binds whatever entries were
                // added, possibly none.
                e.printStackTrace();
            }
            return null;
        }

        protected void onPostExecute(String op) {
            // The adapter wraps the same list instance this task filled.
            brandlist_adapter adapter1 = new brandlist_adapter(getActivity(), brandList);
            listView.setAdapter(adapter1);
            pDialog.dismiss();
        }
    }
}
