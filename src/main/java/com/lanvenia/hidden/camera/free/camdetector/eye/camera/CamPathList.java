/*
 * A folder picker over external storage that lists the storage root, lets the user enter one
 * folder below it, go back to the root, and store the chosen folder in default shared preferences
 * under "Path". The fields dir, path, myList and clicksBlocked hold the browsing state. Item
 * clicks, the back key and the back button each change that state, rebuild myList from
 * dir.listFiles() and set a fresh adapter. The save button and the dialog's OK button both store a
 * path and then finish the activity, and StartApp ads show on creation and on every button click.
 */
package com.lanvenia.hidden.camera.free.camdetector.eye.camera;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.startapp.android.publish.StartAppAd;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CamPathList extends ListActivity implements View.OnClickListener {
	ListView listview ;
	TextView tv_folder;
	Button btnback,btnsave,btnCreate;
	String root_sd,path,exctPath;
	private File file,dir;
	/**
	 * Names of the entries in dir, in the order listFiles() returns them. A list position maps
	 * back to a File through this list, so it must be rebuilt whenever dir changes.
	 */
	private List<String> myList;
	String rootPath;
	private boolean clicksBlocked=false;
	
	SharedPreferences myPreferences,mPrefs;
	
	private PublisherInterstitialAd interstitialAd;
	/**
	 * The ad object needs the activity as its context, so it is built when the field is
	 * initialised rather than in onCreate.
	 */
	private StartAppAd startAppAd = new StartAppAd(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.path_list);
			
		 StartAppAd.init(this, "YOUR_DEVELOPER_ID", "YOUR_APP_ID");
		 startAppAd.showAd();
         startAppAd.loadAd();
		 
		listview = (ListView) findViewById(android.R.id.list);
		myList = new ArrayList<String>();
	    root_sd = Environment.getExternalStorageDirectory().toString();
	    file = new File( root_sd);
		dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath());
		// rootPath keeps the storage root string. The back button and back key compare against it.
		rootPath=dir.toString();
		// listFiles() returns null when the folder cannot be read, and the loop's null check then
		// leaves the list empty.
		File list[] = dir.listFiles();
		Log.d("***File List***", "" + dir.listFiles());
		Log.d("***SDCard***", "" + rootPath);
		for( int i=0; list != null && i< list.length; i++)
			{
				myList.add( list[i].getName() );
				
			
			
		}
		
		ArrayAdapter<String> mHistory = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, myList);
		listview.setAdapter(mHistory);
		// path always mirrors dir as a string, and it is the value that save and create store.
		path=dir.toString();
		btnback=(Button)findViewById(R.id.btnback);
		btnsave=(Button)findViewById(R.id.btnsave);
		btnCreate=(Button)findViewById(R.id.btncreate);
		tv_folder=(TextView)findViewById(R.id.tv_folder);
		btnback.setOnClickListener(this);
		btnsave.setOnClickListener(this);
		btnCreate.setOnClickListener(this);
		tv_folder.setText(dir.getName().toString());
		
	}
	
	/**
	 * commit() writes the value synchronously. The value stays readable from
	 * getDefaultSharedPreferences under the key "Path", which replaces any earlier value.
	 */
	private void savePath(String folderPath) {
		mPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		mPrefs.edit().putString("Path", folderPath).commit();
		

		Log.d("****Value****", mPrefs.getString("Path", ""));

	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {

		super.onListItemClick(l, v, position, id);
		
		// Item clicks open a folder only while clicksBlocked is false. Entering a folder with entries
		// sets it, so browsing stops one level below the root until back resets it.
		if(clicksBlocked==false)
		{
		
			// The name is resolved against the current dir, so the position must index the same
			// myList that fed the adapter.
			File temp_file = new File(dir, myList.get(position));
		
		// Any entry that is not a plain file is treated as a folder, including one that has
		// vanished since listing. Such an entry yields a null listing and an empty view.
		if(!(temp_file.isFile()))
			{
				dir = new File(dir, myList.get(position));
					File list[] = dir.listFiles();
					
					
					// The list is cleared before refilling, so entries from the previous folder
					// never remain.
					myList.clear();
					
					// unreadable folders yield no listing
					if (list != null) {
					for (int i = 0; i < list.length; i++) {
						myList.add(list[i].getName());
						// clicksBlocked is set only when the opened folder has at least one entry.
						clicksBlocked=true;
					
					}
					}
					Toast.makeText(getApplicationContext(), dir.getName().toString(), Toast.LENGTH_LONG).show();
					
					path=dir.toString();
					tv_folder.setText(dir.getName().toString());
					ArrayAdapter<String> mHistory = new ArrayAdapter<String>(this,
							android.R.layout.simple_list_item_1, myList);
					listview.setAdapter(mHistory);
			}
		}
		

	
	
	}
	@Override
	public void onBackPressed()
	{
		
		// Inside a first-level folder such as /sdcard/Cams, the parent /sdcard equals rootPath and
		// the view returns to the root. At the root itself, the parent /storage differs from
		// rootPath, so the activity finishes.
		String  parent=dir.getParent().toString();
		Log.d("Parent", "" + parent);
		if (rootPath.equals(parent)) {
		dir= new File(parent); 
		File list[] = dir.listFiles();
		clicksBlocked=false;
		myList.clear();
		for (int i = 0; list != null && i < list.length; i++) {
			
			myList.add(list[i].getName());
		
		}
		Toast.makeText(getApplicationContext(), parent, Toast.LENGTH_LONG).show();
		
		path=dir.toString();
		
		
		ArrayAdapter<String> mHistory = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, myList);
		listview.setAdapter(mHistory);
		tv_folder.setText(dir.getName().toString());
		
		}
		else
		{
			// This lets the StartApp SDK handle the back press before the activity closes.
			startAppAd.onBackPressed();
			finish();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.path_list, menu);
		return true;
	}

	@Override
	public void onClick(View v) {
		final int id=v.getId();
		// An ad is shown and another loaded on every click, before the click is dispatched by id.
		startAppAd.showAd();
 	 	startAppAd.loadAd();
		// This branch repeats the onBackPressed navigation, except that the ad's back hook is not
		// called before finishing.
		if(id==R.id.btnback)
		{
			String  parent=dir.getParent().toString();
			Log.d("Parent", "" + parent);
			if (rootPath.equals(parent)) {
			dir= new File(parent); 
			File list[] = dir.listFiles();
			clicksBlocked=false;
			myList.clear();
			for (int i = 0; list != null && i < list.length; i++) {
				
				myList.add(list[i].getName());
			
			}
			Toast.makeText(getApplicationContext(), parent, Toast.LENGTH_LONG).show();
			
			path=dir.toString();
			
			
			ArrayAdapter<String> mHistory = new ArrayAdapter<String>(this,
					android.R.layout.simple_list_item_1, myList);
			listview.setAdapter(mHistory);
			tv_folder.setText(dir.getName().toString());
			
			}
			else
			{
				
				finish();
			}
			
		}
		
		else if(id==R.id.btnsave)
		{	
			// The current folder is saved as it stands. At the root this is the storage root
			// itself.
			savePath(path);
			Toast.makeText(getApplicationContext(), "Path saved is "+dir.getName().toString(), Toast.LENGTH_SHORT).show();
			finish();
		}
		
		else if(id==R.id.btncreate)
		{
			dilog();
		}
		
	}

	/**
	 * The dialog asks for a folder name to add under the current path and save, instead of the
	 * current folder alone.
	 */
	public void dilog()
	{
		
		LayoutInflater li = LayoutInflater.from(this);
			View promptsView = li.inflate(R.layout.dilog, null);
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
			alertDialogBuilder.setView(promptsView);
			alertDialogBuilder.setTitle("Path Setting");

			alertDialogBuilder.setCancelable(false);
			final EditText userInput = (EditText) promptsView
			.findViewById(R.id.ed_folder);
			
			// set dialog buttons
			alertDialogBuilder
			.setCancelable(false)
			.setPositiveButton("OK",
			new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				// Only a zero-length entry is rejected. The dialog then reopens itself, so OK
				// never closes it without a name.
				if (userInput.getText().toString().matches("")) {

					Toast.makeText(CamPathList.this, "field must be filled!"
								, Toast.LENGTH_SHORT).show();

					dilog();
									
				} else {
					// For example, path /sdcard with the input Cams stores /sdcard/Cams/, with a
					// trailing slash, unlike savePath(path).
					savePath(path+"/"+userInput.getText().toString()+"/");
				
					startAppAd.showAd();
 	 	 			startAppAd.loadAd();
					finish();
				}
				
				
			}
			})
			.setNegativeButton("Cancel",
			new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,int id) {
			// Cancel closes only the dialog and leaves the activity and its stored path unchanged.
			dialog.cancel();
			}
			});
			AlertDialog alertDialog = alertDialogBuilder.create();
			alertDialog.show();
	}
}
