/*
 * Lists the documents stored under the root documents directory, either through DocumentsAdapter
 * or, when the launching intent sets the ARG_FROM_ANF flag, through DocumentsAdapterForTT built
 * for the current point of sale. onCreate makes sure a local folder exists for each storage folder
 * that has files. filldata then builds the adapter on a worker thread and posts to a Handler,
 * which attaches it on the main thread, wires the click listener once and closes the loading
 * dialog. Tapping a folder opens it in place, and tapping a file opens it in a viewer app or
 * downloads it when it is missing. The sync menu item stores the server's file list, and
 * FilesCheck compares that list with local files by time and size to choose which ones to
 * download.
 */
package renbevio.app.com.renbevio.main.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.core.view.MenuItemCompat;

import com.octo.android.robospice.persistence.exception.SpiceException;

import dmax.dialog.SpotsDialog;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.adapters.DocumentsAdapter;
import renbevio.app.com.renbevio.main.adapters.DocumentsAdapterForTT;
import renbevio.app.com.renbevio.main.businessLayer.Q;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.PointsOfSale;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.SalerRoutes;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.StorageFile;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.StorageFilesFromApi2;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.StorageFolders;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.SyncServices;
import renbevio.app.com.renbevio.main.communication.FilesDownloader;
import renbevio.app.com.renbevio.main.communication.FilesSingleDownloader;
import renbevio.app.com.renbevio.main.communication.RestAddresses;
import renbevio.app.com.renbevio.main.communication.SuperRequest;
import renbevio.app.com.renbevio.main.communication.httpErrors.SpiceResponse;
import renbevio.app.com.renbevio.main.dataLayer.VacuumTablesScript;
import renbevio.app.com.renbevio.main.dialogs.MaterialDialog;
import renbevio.app.com.renbevio.main.services.Api;
import renbevio.app.com.renbevio.main.services.RenbevioContext;
import renbevio.app.com.renbevio.main.utils.Convert;
import renbevio.app.com.renbevio.main.utils.DocHelper;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.http.HttpMethod;

/**
 * Acts as the SearchView's query listener, so submitting text or clearing the query rebuilds the
 * list with that filter.
 */
public class MyFilesActivity extends RenbevioActivity implements SearchView.OnQueryTextListener {

	private ListView filesVi;

	/**
	 * documentAction has a case only for OPEN, so RENAME and DELETE passed to it do nothing.
	 */
	private static final int OPEN = 0;
	@SuppressWarnings("unused")
	private static final int RENAME = 1;
	@SuppressWarnings("unused")
	private static final int DELETE = 2;

    /**
     * Shown only while the server sync check runs and closed by disPD; pd below is the separate
     * loading dialog used by filldata.
     */
    private SpotsDialog progressDialog;
    private DocumentsAdapter adapterDoc;
	private boolean sortRevers = false;
	private SearchView searchView;
    private ProgressDialog pd;
	private Handler handler;
	/**
	 * Passed to every adapter filldata builds; starts empty and is reset to empty when the query
	 * is cleared.
	 */
	private String searText ="";

	public static final String ARG_FROM_ANF = "FromANK";
	/**
	 * Read from the ARG_FROM_ANF extra and false when that extra is absent; it picks which adapter
	 * type is built, attached and cast in every later step, so both branches must change together.
	 */
	private boolean fromAnk=false;
	private DocumentsAdapterForTT adapterDocTT;
	/**
	 * The handler runs after every filldata, and this flag keeps the item click listener from
	 * being set more than once.
	 */
	private boolean haveClickList=false;
	/**
	 * Full path of the tapped item, set just before documentAction reads it.
	 */
	private String selectedDocument;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// A failure here is only logged; the handler and the first filldata below still run.
		try {
            setUrgentContentView(R.layout.activity_my_files);
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            setTitle(getString(R.string.files_title));

            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                fromAnk = extras.getBoolean(ARG_FROM_ANF);
            }

            // Resets the shared current directory to the root on each open, so browsing starts at
            // the top even after an earlier visit went into a subfolder.
            DocHelper.CURRENT_DOCUMENTS_DIRECTORY = DocHelper.DOCUMENTS_ROOT_DIRECTORY;

            filesVi = (ListView) findViewById(R.id.RAMSlist_list);

            StorageFolders.StorageFoldersList folders = StorageFolders.getFoldersWithFiles();
            String[] documentsNamesList = new String[folders.size()];
            // Each folder path is the root plus the folder name, e.g. a folder named "Promo" gives
            // root + "Promo", and mkdirs creates it together with any missing parents.
            for (int i = 0; i < folders.size(); i++) {
                documentsNamesList[i] = DocHelper.DOCUMENTS_ROOT_DIRECTORY + folders.get(i).FolderName;

                File dirWithFiles = new File(documentsNamesList[i] + "/");
                if (!dirWithFiles.exists()) dirWithFiles.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Created in onCreate on the main thread, so messages sent from filldata's worker thread
        // run here, where setAdapter may be called; any message attaches whichever adapter fromAnk
        // currently selects.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                try {
                    // If building the adapter threw, the field still holds the earlier adapter, or
                    // null on the first load, and that is what gets attached.
                    if(!fromAnk)
                        filesVi.setAdapter(adapterDoc);
                    else
                        filesVi.setAdapter(adapterDocTT);
                    filesVi.setClickable(true);
                    if (!haveClickList) {
                        filesVi.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            // Reads names from the adapter attached at tap time rather than from
                            // the field, so after a rebuild the position indexes the new list.
                            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                                String[] adapterDoc;
                                if(!fromAnk)
                                    adapterDoc=((DocumentsAdapter)filesVi.getAdapter()).getDocumentsNamesList();
                                else
                                    adapterDoc=((DocumentsAdapterForTT)filesVi.getAdapter()).getDocumentsNamesList();

                                if (adapterDoc != null) {
                                    try {
                                        selectedDocument = adapterDoc[position];
                                        documentAction(OPEN);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });
                        haveClickList = true;
                    }
                } catch (Exception e) {
                    try {
                        e.printStackTrace();
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
                // Runs whether attaching succeeded or not, and the worker always sends a message,
                // so the loading dialog is closed in every path.
                try {
                    if (pd != null && pd.isShowing()) {
                        pd.cancel();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Returning false lets the Handler's own handleMessage run afterwards; nothing
                // here depends on it.
                return false;
            }
        });

        filldata();
    }

    /**
     * Each call starts a new thread; when calls overlap, as with quick searches, each writes the
     * adapter field and posts, and the last thread to finish decides what is shown.
     */
    private void filldata() {
        showPD();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    if(!fromAnk)
                        adapterDoc=new DocumentsAdapter(MyFilesActivity.this,searText);
                    else {
                        PointsOfSale currentPointOfSale = RenbevioContext.getInstance().getCurrentPointOfSale();
                        adapterDocTT=new DocumentsAdapterForTT(MyFilesActivity.this, currentPointOfSale, searText);
                    }
                    if (handler != null)
                        handler.sendEmptyMessage(1);

                } catch (Exception e) {
                    // A message is sent on failure too, so the handler still closes the
                    // non-cancelable dialog.
                    e.printStackTrace();
                    if (handler != null)
                        handler.sendEmptyMessage(1);
                }
            }
        }).start();
    }

    /**
     * Creates the dialog once and reuses it; the handler cancels rather than dismisses it, which
     * hides it so that show() can bring it back on the next load.
     */
    private void showPD() {
        try {
            if (pd == null){
                pd = new ProgressDialog(this,R.style.Theme_AppCompat_Dialog_Alert);
                pd.setMessage(getString(R.string.data_loading));
                pd.setTitle(R.string.finding);
                pd.setCancelable(false);
                pd.show();
            } else {
                pd.show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				onBackPressed();
				return true;
			case R.id.action_check_server_files:
				// Sync needs a connection; offline, only a toast is shown.
				if(Api.isOnline(this)){

					final MaterialDialog mMaterialDialog= new MaterialDialog(this);
					mMaterialDialog.setTitle(getString(R.string.files_sync));
					mMaterialDialog.setMessage(getString(R.string.files_sync_files));
					mMaterialDialog.setPositiveButton(getString(R.string.dialog_base_yes), new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							try {
								progressDialog = new SpotsDialog(MyFilesActivity.this, getString(R.string.check_files));
								progressDialog.show();
								// The request URL is taken from the first sync service entry; an
								// empty list throws here, and the catch below closes both dialogs.
								final List syncServicesList = Q.getSyncFilesAll();
								ArrayList<String> salePointList = SalerRoutes.getAllPointsRouteIds();
								// With no route points, a single "0" is sent so the tradePoints
								// list is never empty.
								if(salePointList.size()==0)
									salePointList.add("0");

								HashMap<String, Object> keys = new HashMap<String, Object>();
								keys.put("UserGuid", RenbevioContext.getInstance().getUserRenbevio().getUserGuid());
								keys.put("tradePoints", salePointList);
								keys.put("OnlyBySalePoint", false);
								// Posts UserGuid, the trade points and OnlyBySalePoint=false to
								// that URL and expects a storage file list back; the cache key
								// passed to execute is built from the current time, so each sync
								// uses a new key.
								SuperRequest request = new SuperRequest<>(null, HttpMethod.POST, StorageFilesFromApi2.StorageFilesFromApi2List.class,
										((SyncServices) syncServicesList.get(0)).getUrl(), null ,keys);

								((StartActivity) RenbevioContext.getInstance().getContext()).getSpiceManager().execute(request,
										String.valueOf(Convert.getLongTimeWithSettingsTrueTime()), -1L, new SpiceResponse<StorageFilesFromApi2.StorageFilesFromApi2List>() {
											@Override
											public void onRequestFailure(SpiceException spiceException) {
												super.onRequestFailure(spiceException);
												Log.e("Error", spiceException.toString());
												// On failure only the sync dialog is closed; the
												// stored file list stays as it was.
												disPD();
											}

											@Override
											public void onRequestSuccess(StorageFilesFromApi2.StorageFilesFromApi2List movieList) {
												// The StorageFiles table is emptied before the
												// server list is inserted, so FilesCheck sees only
												// the latest list; the sync dialog stays open until
												// FilesCheck finishes.
												VacuumTablesScript.vacuumTable("StorageFiles");
												StorageFilesFromApi2.insertStorageFiles(movieList);
												new FilesCheck().execute();
											}
										});
								// Closes the confirmation as soon as the request is queued; the
								// result arrives later through the listener.
								mMaterialDialog.dismiss();
							} catch (Exception e) {
								e.printStackTrace();
								disPD();
								mMaterialDialog.dismiss();
							}
						}
					});
					mMaterialDialog.setNegativeButton(getString(R.string.dialog_base_cancel), new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							mMaterialDialog.dismiss();
						}
					});

					mMaterialDialog.show();
				}else{
					Toast.makeText(this,getResources().getString(R.string.sync_not_online),Toast.LENGTH_LONG).show();
				}
				return true;
			case R.id.action_sort_files:
				// Each tap flips the order, so the first tap sorts descending and the next
				// ascending; the adapter's own array is sorted in place and notifyDataSetChanged
				// redraws it. A rebuilt adapter keeps its own order until sort is tapped again.
				sortRevers = !sortRevers;
				if (!fromAnk) {
					if (((DocumentsAdapter) filesVi.getAdapter()).getDocumentsNamesList() != null) {
						if (sortRevers) {
							Arrays.sort(((DocumentsAdapter) filesVi.getAdapter()).getDocumentsNamesList(), Collections.reverseOrder());
						} else {
							Arrays.sort(((DocumentsAdapter) filesVi.getAdapter()).getDocumentsNamesList());
						}

						((DocumentsAdapter) filesVi.getAdapter()).notifyDataSetChanged();
					}
				}else{
					if (((DocumentsAdapterForTT) filesVi.getAdapter()).getDocumentsNamesList() != null) {
						if (sortRevers) {
							Arrays.sort(((DocumentsAdapterForTT) filesVi.getAdapter()).getDocumentsNamesList(), Collections.reverseOrder());
						} else {
							Arrays.sort(((DocumentsAdapterForTT) filesVi.getAdapter()).getDocumentsNamesList());
						}

						((DocumentsAdapterForTT) filesVi.getAdapter()).notifyDataSetChanged();
					}
				}
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * Decides which stored server files need downloading: doInBackground does the disk and network
	 * checks off the UI thread, and onPostExecute hands the result to FilesDownloader or refreshes
	 * the list.
	 */
	private class FilesCheck extends AsyncTask<Void,Void, ArrayList<StorageFile>>{

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected ArrayList<StorageFile> doInBackground(Void... voids) {
			ArrayList<StorageFile> files = new ArrayList<>();
			try {
				File folder = new File(DocHelper.DOCUMENTS_ROOT_DIRECTORY);
				if(!folder.exists())
					folder.mkdirs();
				List<File> fileDevice = FilesDownloader.getListFiles(new File(DocHelper.DOCUMENTS_ROOT_DIRECTORY));
				Map<String, File> fileNamesDevice = new HashMap<>();
				if(fileDevice != null) {
					for (File file : fileDevice) {
						// Device files are keyed by parent folder name plus file name, e.g.
						// root/Promo/a.pdf gives "Promo/a.pdf", which matches the server key built
						// below.
						fileNamesDevice.put(file.getParentFile().getName() + File.separator + file.getPath().substring(file.getPath().lastIndexOf("/") + 1), file);
					}
				}
				ArrayList<StorageFile> fileNamesServer = StorageFilesFromApi2.getAllFiles();
				for (int j = 0; j < fileNamesServer.size(); j++) {
					// Server key is the folder name plus the part of the name after the last "/",
					// e.g. folder "Promo" with name "x/a.pdf" gives "Promo/a.pdf"; files not
					// present on the device are always queued.
					String currentPath = fileNamesServer.get(j).folderName + File.separator + fileNamesServer.get(j).name.substring(fileNamesServer.get(j).name.lastIndexOf("/")+1);

					if (fileNamesDevice.containsKey(currentPath)) {
						File currentFile = fileNamesDevice.get(currentPath);
						// If the file has disappeared, the local date stays "now", so only a
						// server time later than now queues it by date.
						Date date = new Date();
						if(currentFile != null && currentFile.exists())
							date = (new Date(currentFile.lastModified()));
						// server change time shifted by 3 hours
						Date changeTime = new Date(Convert.getDateLong(fileNamesServer.get(j).getChangeDateTime()) + 10800000L);
						// A file is queued when the shifted server time is later than the local
						// modification time, e.g. server 10:00 becomes 13:00, which is after a
						// local 12:00, so it is downloaded again.
						if(changeTime.after(date)) {
							files.add(fileNamesServer.get(j));
						} else if(currentFile != null){
							String url;
							if(!fileNamesServer.get(j).getName().contains("https://")){
								url = RestAddresses.FILES_DOWNLOAD_SERVER + fileNamesServer.get(j).folderID + "/" + fileNamesServer.get(j).getName();
							} else{
								url = fileNamesServer.get(j).getName();
							}
							// length() is the file's size in bytes, compared below with the
							// server's Content-Length.
							long linesCountDisk = currentFile.length();

							URL url1 = null;
							try {
								url1 = new URL(url);
							} catch (MalformedURLException e) {
								e.printStackTrace();
							}
							URLConnection urlConnection = null;
							if(url1 != null){
								try {
									urlConnection = url1.openConnection();
								} catch (IOException e) {
									e.printStackTrace();
								}
							}
							if (urlConnection != null){
								try {
									urlConnection.connect();
								} catch (IOException e) {
									e.printStackTrace();
								}
							}
							// Any size difference queues the file; getContentLength returns -1
							// when the length is unknown, which never equals a file length, so
							// such files are queued too.
							if(urlConnection != null && linesCountDisk != urlConnection.getContentLength())
								files.add(fileNamesServer.get(j));
							// Only the headers were needed, so the connection is released here.
							if (urlConnection instanceof HttpURLConnection)
								((HttpURLConnection) urlConnection).disconnect();
						}
					} else {
						files.add(fileNamesServer.get(j));
					}
				}
			} catch (Exception e) {
				// An exception ends the scan, but the files collected so far are still returned.
				e.printStackTrace();
			}
			return files;
		}

		@Override
		protected void onPostExecute(ArrayList<StorageFile> files) {
			try {
				super.onPostExecute(files);
				disPD();
				// A non-empty list goes to FilesDownloader; an empty one means everything is
				// current, so a toast is shown and the list is reloaded from the root.
				if(!files.isEmpty()){
					new FilesDownloader(files, MyFilesActivity.this,filesVi, false,false);
				}else{
					Toast.makeText(MyFilesActivity.this,getResources().getString(R.string.sync_done),Toast.LENGTH_LONG).show();
					if( filesVi != null) {
						if (!fromAnk)
							((DocumentsAdapter) filesVi.getAdapter()).refreshDocumentsList(DocHelper.DOCUMENTS_ROOT_DIRECTORY);
						else
							((DocumentsAdapterForTT) filesVi.getAdapter()).refreshDocumentsList(DocHelper.DOCUMENTS_ROOT_DIRECTORY);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Closes only the sync dialog and checks that it is showing first.
	 */
	private void disPD() {
		try {
			if (progressDialog != null && progressDialog.isShowing())
				progressDialog.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    @Override
    public void onBackPressed() {
        // Back with a non-empty query collapses the search view; only a Back press with no query
        // leaves the screen.
        if(searchView!=null&&!searchView.getQuery().toString().isEmpty()){
            searchView.onActionViewCollapsed();
        }else {
            super.onBackPressed();
        }
    }

	private void documentAction(int index) {
		switch (index) {
			case OPEN:
				// A directory becomes the current directory, with a trailing separator, and its
				// contents are shown; a file opens if it exists locally or, when online, is
				// downloaded.
				if (new File(selectedDocument).isDirectory()) {
					if(!fromAnk) {
						DocHelper.CURRENT_DOCUMENTS_DIRECTORY = selectedDocument + File.separator;
						((DocumentsAdapter) filesVi.getAdapter()).refreshDocumentsList(selectedDocument);
					}else {
						DocHelper.CURRENT_DOCUMENTS_DIRECTORY = selectedDocument + File.separator;
						((DocumentsAdapterForTT) filesVi.getAdapter()).refreshDocumentsList(selectedDocument);
					}
				} else{
					try {

						File checkFile = new File(selectedDocument);
						if (checkFile.exists()) {
							openDocument(selectedDocument);
						} else {
							if (Api.isOnline(MyFilesActivity.this)) {
								// The server record is looked up by the part after the last "/",
								// e.g. ".../Promo/a.pdf" searches for "a.pdf", so the folder plays
								// no part in the lookup.
								new FilesSingleDownloader(StorageFilesFromApi2.getFileByName(selectedDocument.substring(selectedDocument.lastIndexOf("/") + 1)), MyFilesActivity.this, filesVi);
							} else {
								Toast.makeText(this, R.string.no_internet_connection, Toast.LENGTH_LONG).show();
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			break;
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// The menu item ID is used as the action code, so only an ID equal to OPEN has an effect.
		documentAction(item.getItemId());
		return true;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_my_files, menu);
		MenuItem item = menu.findItem(R.id.search_item);
		// Stored for onBackPressed, which null-checks it because the menu may not be created yet.
		searchView = (SearchView) MenuItemCompat.getActionView(item);
		searchView.setOnQueryTextListener(this);
		searchView.setMaxWidth(Integer.MAX_VALUE);
		return true;
	}

	private void openDocument(String uri) {
	    Exception error;
		String extension = "";
		try {
			// The extension keeps its dot, e.g. "report.PDF" gives ".PDF", and is matched
			// case-insensitively below; with no dot, lastIndexOf gives -1, substring throws, and
			// the extension stays empty.
			extension = uri.substring(uri.lastIndexOf("."));
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			String type = "";

			// The extensions tested are all different, so at most one branch sets the type; an
			// unmatched extension leaves it empty.
			if (".doc".equalsIgnoreCase(extension)
					|| ".docx".equalsIgnoreCase(extension)
					|| ".txt".equalsIgnoreCase(extension)
					|| ".rtf".equalsIgnoreCase(extension)) {
				type = "application/msword";
			}
			if (".pdf".equalsIgnoreCase(extension)) {
				type = "application/pdf";
			}
			if (".xls".equalsIgnoreCase(extension)
					|| ".xlsx".equalsIgnoreCase(extension)) {
				type = "application/vnd.ms-excel";
			}
			if (".jpeg".equalsIgnoreCase(extension)
					|| ".jpg".equalsIgnoreCase(extension)
					|| ".png".equalsIgnoreCase(extension)
					|| ".gif".equalsIgnoreCase(extension)
					|| ".bmp".equalsIgnoreCase(extension)) {
				type = "image/*";
			}

			if (Build.VERSION.SDK_INT >= 24) {
				intent.setDataAndType(FileProvider.getUriForFile(this, getPackageName() + ".fileProv", new File(uri)), type);
			} else {
				intent.setDataAndType(Uri.fromFile(new File(uri)), type);
			}
			// Lets the receiving viewer read the content URI.
			intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			
			startActivity(intent);
		} catch (Exception e2) {
			// Reached when no app can handle the intent or the URI cannot be built; the toast
			// names the extension.
			error=e2;
			
			error.printStackTrace();
			Toast.makeText(this, "no programs for " + extension, Toast.LENGTH_SHORT)
					.show();
		}
	}

	@Override
	public boolean onQueryTextSubmit(String s) {
		// Submitting stores the text and rebuilds the list with it.
		searText = s;
		filldata();
		return false;
	}

	@Override
	public boolean onQueryTextChange(String s) {
		// Changes made while typing are ignored; only clearing the query reloads the list
		// unfiltered, so results from an earlier search don't stay after the field is emptied.
		if(s.equals("")){
			searText = s;
			filldata();
		}
		return false;
	}
}
