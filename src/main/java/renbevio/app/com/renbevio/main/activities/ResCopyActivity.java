/*
 * Manages a user's database backups. It lists manual backup files from a folder on external
 * storage and, optionally, the automatic backups stored per user under
 * BackupRuntime.BACKUPS_FOLDER. From that list the user can create, restore, send or pick a
 * backup. onCreate binds the views, decrypts a stored value into decData and calls updateData,
 * which rebuilds sortedBackupList and the list adapter and sets the backupDir and workingFile that
 * backUp and restore rely on. Creating and restoring share the source and destination fields: the
 * dialogs set them, and LoadDataTask (zip) or UnzipDataTask (unzip) reads them later on a
 * background thread. A restore is gated by a password compared with decData and ends by restarting
 * the app through StartActivity.
 */
package renbevio.app.com.renbevio.main.activities;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.InputType;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import dmax.dialog.SpotsDialog;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.databinding.ActivityResCopyBinding;
import renbevio.app.com.renbevio.databinding.ContentResCopyBinding;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.Files;
import renbevio.app.com.renbevio.main.clean.presentation.abstractions.InitBindings;
import renbevio.app.com.renbevio.main.dataLayer.Db;
import renbevio.app.com.renbevio.main.dialogs.CustomDialog;
import renbevio.app.com.renbevio.main.dialogs.DialogsFactory;
import renbevio.app.com.renbevio.main.dialogs.MaterialDialog;
import renbevio.app.com.renbevio.main.services.RenbevioContext;
import renbevio.app.com.renbevio.main.services.ErrorHandler;
import renbevio.app.com.renbevio.main.utils.Archivator;
import renbevio.app.com.renbevio.main.utils.BackupRuntime;
import renbevio.app.com.renbevio.main.utils.C;
import renbevio.app.com.renbevio.main.utils.FileUtils;

import java.io.File;
import java.io.IOException;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The RES_COPY_ONLY_SELECT extra chooses one of two modes. In normal mode, rows restore or send a
 * backup. In select mode, the tapped row's path is returned to the caller.
 */
@SuppressWarnings("CheckResult")
public class ResCopyActivity extends RenbevioActivity implements InitBindings
{
    /**
     * Suffix that marks a manual backup file; updateData keeps only files ending with it, and
     * backUp appends it to new names.
     */
    private final String BACKUP_FILE_TYPE = ".bak";
    /**
     * Multiplier applied to the lastModified comparison so that both sorts in updateData put the
     * newest file first.
     */
    private final int SORT_ORDER = -1;
    /**
     * Ends with a slash, so backUp can append a file name directly to it.
     */
    private final String DEFAULT_BACKUP_FILE =
            Environment.getExternalStorageDirectory() + "/.filese/DataBase/";
    /**
     * Evaluated when the activity is constructed, so the database is opened for writing before
     * onCreate; this path is both the source of a backup and the target of a restore.
     */
    private final String DEFAULT_WORK_FILE = Db.getInstance().getWritableDatabase().getPath();
    private String backupDir;
    private String workingFile;
    /**
     * Rebuilt by every updateData call. Manual backups come first, newest first, followed (when
     * showRuntimeBackups is set) by the _.bak files inside the automatic backup folders; entries
     * line up index for index with the labels given to FilesArrayAdapter.
     */
    private List<File> sortedBackupList = null;
    /**
     * Number of manual entries at the head of sortedBackupList; backUp uses it to choose between
     * adding a new file and overwriting one, so automatic entries never count toward the limit of
     * ten.
     */
    private int manualBackupCount = 0;
    /**
     * source and destination are written by backUp or restore and read later by LoadDataTask or
     * UnzipDataTask, so they must stay unchanged between the confirming click and the task's
     * background work.
     */
    private File source = null;
    private File destination = null;
    /**
     * True when started with RES_COPY_ONLY_SELECT; switches row taps from restore to
     * selectFileBackUp and hides the send area.
     */
    private boolean onlySelect = false;
    private boolean showRuntimeBackups = false;
    /**
     * Plain-text value that restore's password dialog compares with; it stays null if decryption
     * in onCreate fails, and then no typed password matches.
     */
    private String decData;

    /**
     * Base64 text of the encrypted value that onCreate passes through decrypt to fill decData.
     */
    private final String PASS_TO_EX = "CwWuwIVaZ1dwpu8MoFHyDpRHP6NpVWu7rBe9swZybhk=\n";

    ListView filesList;
    TextView lastBackUp;
    Button btnBackup;
    Button btnReinit;
    EditText backupListCap;
    Toolbar toolbar;

    /**
     * Intent extra key read in onCreate; callers set it to true to open the list in select mode.
     */
    public static final String RES_COPY_ONLY_SELECT = "res_copy_only_select";

    private ActivityResCopyBinding binding;
    private ContentResCopyBinding bindingInclude;

    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        try
        {
            binding = ActivityResCopyBinding.inflate( getLayoutInflater() );
            bindingInclude = binding.include;
            // initBindings must run after the binding exists and before setSupportActionBar, which
            // would otherwise receive a null toolbar.
            setUrgentContentView( binding.getRoot() );
            initBindings();
            setSupportActionBar( toolbar );

            // The encoded text is turned into bytes as UTF-16LE, Base64-decoded and decrypted; any
            // failure is only reported, leaving decData null.
            try { decData = decrypt("DECRYPTION_KEY_PLACEHOLDER", Base64.decode(PASS_TO_EX.getBytes("UTF-16LE"), Base64.DEFAULT)); } catch (Exception e) { ErrorHandler.catchError(e); }

            getSupportActionBar().setDisplayHomeAsUpEnabled( true );
            setTitle( getResources().getString( R.string.backup_dialog_title ) );

            Bundle extras = getIntent().getExtras();
            if ( extras != null )
            {
                // A missing key yields false, so without the extra the activity stays in restore
                // mode.
                onlySelect = extras.getBoolean( RES_COPY_ONLY_SELECT );
            }

            if ( onlySelect )
            {
                backupListCap.setText( getString( R.string.backup_selected_hint ) );
            }

            if ( btnBackup != null )
            {
                btnBackup.setOnClickListener( view -> backUp() );
            }

            if ( btnReinit != null )
            {
                // The re-initialisation button is hidden here, so its listener below only runs if
                // something later makes it visible again.
                btnReinit.setVisibility( View.GONE );
                btnReinit.setOnClickListener( view -> {
                    MaterialDialog materialDialog = new MaterialDialog( ResCopyActivity.this );
                    materialDialog
                            .setTitle( RenbevioContext.getInstance()
                                                   .getContext()
                                                   .getString( R.string.db_initialization_create_new ) );
                    materialDialog.setMessage( RenbevioContext.getInstance()
                                                           .getContext()
                                                           .getString(
                                                                   R.string.db_initialization_create_new )
                                                       + " - " + Db.getInstance()
                                                                   .getWritableDatabase()
                                                                   .getPath() );
                    materialDialog.setPositiveButton( R.string.dialog_base_ok, view1 -> {
                        try
                        {
                            materialDialog.dismiss();

                            // удаление файла базы, если существует
                            File dbFile = new File(
                                    Db.getInstance().getWritableDatabase().getPath() );
                            // The result of delete is not checked; the app is then restarted
                            // through StartActivity with isStepsNeed set.
                            dbFile.delete();

                            Db.getInstance().getWritableDatabase().getPath();

                            Intent intent = new Intent( ResCopyActivity.this,
                                    StartActivity.class );
                            // CLEAR_TOP with NEW_TASK starts StartActivity fresh.
                            // DialogsFactory.onAppExit then gets the shared context cast to
                            // StartActivity, so that context must be one; otherwise the cast
                            // throws and the exception is only printed.
                            intent.addFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP );
                            intent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
                            intent.putExtra( "userRenbevio",
                                    RenbevioContext.getInstance().getUserRenbevio() );
                            intent.putExtra( "isStepsNeed", true );
                            startActivity( intent );
                            DialogsFactory.onAppExit(
                                    ( StartActivity ) RenbevioContext.getInstance().getContext() );
                        }
                        catch ( Exception ex )
                        {
                            ex.printStackTrace();
                        }
                    } );
                    materialDialog.setNegativeButton( R.string.dialog_base_cancel, view1 -> {
                        try
                        {
                            materialDialog.dismiss();
                        }
                        catch ( Exception ex )
                        {
                            ex.printStackTrace();
                        }
                    } );
                    materialDialog.show();
                } );
            }

            updateData();
        }
        catch ( Exception e )
        {
            ErrorHandler.catchError( e );
        }
    }

    @Override
    public boolean onCreateOptionsMenu( Menu menu )
    {
        getMenuInflater().inflate( R.menu.menu_backups, menu );
        return true;
    }

    @Override
    public boolean onOptionsItemSelected( MenuItem item )
    {
        // Handle item selection
        switch ( item.getItemId() )
        {
            case R.id.action_show_runtime_backups:
                // Toggles automatic backups in the list and rebuilds it.
                showRuntimeBackups = !showRuntimeBackups;
                updateData();
                return true;
            case R.id.action_restore_today:
            {
                // Each restore menu item passes its day offset (0 for today, up to 3) to
                // sendPackBackups; the message joins the item text with back_part2 minus its first
                // character.
                sendPackBackups( 0, getString(
                        R.string.backup_menu_restore_today ) + getString( R.string.back_part2 ).substring(
                        1 ) );
                return true;
            }
            case R.id.action_restore_yesterday:
            {
                sendPackBackups( 1, getString( R.string.backup_menu_restore_yesterday )
                        + getString( R.string.back_part2 ).substring( 1 ) );
                return true;
            }
            case R.id.action_restore_day_before_yesterday:
            {
                sendPackBackups( 2, getString( R.string.backup_menu_restore_day_before_yesterday )
                        + getString( R.string.back_part2 ).substring( 1 ) );
                return true;
            }
            case R.id.action_restore_2_day_before_yesterday:
            {
                sendPackBackups( 3, getString( R.string.backup_menu_restore_2_day_before_yesterday )
                        + getString( R.string.back_part2 ).substring( 1 ) );
                return true;
            }
            case android.R.id.home:
            {
                finish();
                return true;
            }
            default:
                return super.onOptionsItemSelected( item );
        }
    }

    /**
     * Collects the automatic backups taken daysAgo calendar days from today and, after the user
     * confirms, hands their paths to FeedbackActivity. If none match or the folder is missing, an
     * empty list is still sent. Each automatic backup is a folder named by its epoch-millisecond
     * timestamp that holds a _.bak file.
     */
    private void sendPackBackups( long daysAgo, String msg )
    {
        MaterialDialog materialDialog = new MaterialDialog( ResCopyActivity.this );
        materialDialog.setTitle( R.string.sendings );
        materialDialog.setMessage( msg );
        materialDialog.setPositiveButton( getResources().getString( R.string.dialog_base_ok ),
                view -> {
                    materialDialog.dismiss();
                    Intent feedbackActivityIntent = new Intent( ResCopyActivity.this,
                            FeedbackActivity.class );
                    List< String > files = new ArrayList<>();
                    File backupFolder = new File(
                            BackupRuntime.BACKUPS_FOLDER + RenbevioContext.getInstance()
                                                                       .getUserRenbevio()
                                                                       .getUserGuid()
                                    + File.separator );
                    // listFiles returns null when the path is not a readable directory, so the
                    // loop is skipped then.
                    if ( backupFolder.exists() && backupFolder.listFiles() != null )
                    {
                        // Both today and each backup date are cut to local midnight, so the
                        // difference counts whole calendar days instead of elapsed hours.
                        Calendar today = Calendar.getInstance();
                        today.set( Calendar.HOUR_OF_DAY, 0 );
                        today.set( Calendar.MINUTE, 0 );
                        today.set( Calendar.SECOND, 0 );
                        today.set( Calendar.MILLISECOND, 0 );
                        for ( File fileBackup : backupFolder.listFiles() )
                        {
                            try
                            {
                                Calendar backupDate = Calendar.getInstance();
                                backupDate.setTimeInMillis(
                                        Long.parseLong( fileBackup.getName() ) );
                                backupDate.set( Calendar.HOUR_OF_DAY, 0 );
                                backupDate.set( Calendar.MINUTE, 0 );
                                backupDate.set( Calendar.SECOND, 0 );
                                backupDate.set( Calendar.MILLISECOND, 0 );

                                // Example: a backup taken yesterday at 18:00 becomes yesterday at
                                // midnight; the difference to today's midnight is 86,400,000 ms,
                                // and dividing by 86,400,000 gives 1, which matches the yesterday
                                // menu item. Math.abs makes dates ahead of today match the same
                                // offsets.
                                long diff = Math.abs(
                                        backupDate.getTimeInMillis() - today.getTimeInMillis() ) / (
                                                    1000 * 60 * 60 * 24);
                                //разность в днях между бекапом и текущей датой
                                if ( diff == daysAgo ) // берем бекапы, которые отл от текущей даты на заданное кол-во дней
                                {
                                    // The path points to the _.bak file inside the folder, not the
                                    // folder itself.
                                    files.add(
                                            fileBackup.getAbsolutePath() + File.separator + "_.bak" );
                                }
                            }
                            catch ( Exception ignore )
                            {
                                ignore.printStackTrace();
                            }
                        }
                    }

                    feedbackActivityIntent.putExtra( "feedback_backup_files_list",
                            ( ArrayList< String > ) files );
                    startActivity( feedbackActivityIntent );
                    // The activity closes once FeedbackActivity is started.
                    finish();
                } );
        materialDialog.setNegativeButton( getResources().getString( R.string.cancel ),
                view -> materialDialog.dismiss() );
        materialDialog.show();
    }

    private static String encrypt(byte[] K, byte[] Data)throws Exception {

        byte[] key =  MessageDigest.getInstance("md5").digest(K);
        SecretKeySpec secretKey = new SecretKeySpec(key, "AES");
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS7Padding");
        cipher.init(Cipher.ENCRYPT_MODE, secretKey);
        return Base64.encodeToString(cipher.doFinal(Data),0);
    }

    /**
     * Derives a 16-byte AES key from the MD5 digest of the key string's UTF-16LE bytes, decrypts
     * in ECB mode with PKCS7 padding and reads the plain bytes back as UTF-16LE text; a wrong key
     * or corrupt input makes doFinal throw.
     */
    private static String decrypt(String K, byte[] EncryptedData)throws Exception {
        byte[] key = MessageDigest.getInstance("md5").digest(K.getBytes("UTF-16LE"));
        SecretKeySpec secretKey = new SecretKeySpec(key, "AES");
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS7Padding");
        cipher.init(Cipher.DECRYPT_MODE, secretKey);
        byte[] redata = cipher.doFinal(EncryptedData);
        return new String(redata,"UTF-16LE");
    }

    /**
     * Rebuilds sortedBackupList, the parallel label list and manualBackupCount, sets the
     * last-backup text and installs a new adapter. It also sets backupDir and workingFile, which
     * backUp and restore need, so it must have run before either.
     */
    private void updateData()
    {
        backupDir = DEFAULT_BACKUP_FILE;
        workingFile = DEFAULT_WORK_FILE;

        //Backup in Renbevio context
        sortedBackupList = new ArrayList<>();

        File dir = new File( backupDir );
        File[] files = dir.listFiles();
        List< String > shortNames = new ArrayList<>(); //short backup list

        if ( files != null )
        {
            // The comparison is multiplied by SORT_ORDER: for files modified at 100 and 200 the
            // natural result -1 becomes 1, so the file at 200 sorts first.
            Arrays.sort( files, ( f1, f2 ) -> Long.valueOf( f1.lastModified() ).compareTo(
                    f2.lastModified() ) * SORT_ORDER );
            for ( File f : files )
            {
                String shFileName = f.getName();
                // Files without the .bak suffix are left out of both lists, so the list indexes
                // stay aligned.
                if ( shFileName.endsWith( BACKUP_FILE_TYPE ) )
                {
                    sortedBackupList.add( f );
                    shortNames.add( shFileName );
                }
            }
        }
        // Taken before automatic entries are appended, so it counts only manual backups.
        manualBackupCount = sortedBackupList.size();

        if ( showRuntimeBackups )
        {
            File backupFolder = new File(
                    BackupRuntime.BACKUPS_FOLDER + RenbevioContext.getInstance()
                                                               .getUserRenbevio()
                                                               .getUserGuid()
                            + File.separator );
            if ( backupFolder.exists() && backupFolder.listFiles() != null )
            {
                File[] realBackups = backupFolder.listFiles();
                Arrays.sort( realBackups, ( f1, f2 ) -> Long.valueOf( f1.lastModified() ).compareTo(
                        f2.lastModified() ) * SORT_ORDER );
                SimpleDateFormat dtFormat = new SimpleDateFormat( C.dateTimeFormat );

                for ( File f : realBackups )
                {
                    // The label is built from the folder's timestamp name formatted with
                    // C.dateTimeFormat; a non-numeric folder name makes parseLong throw out of
                    // updateData.
                    String fPathName = "AutoBackup_" + dtFormat.format(
                            Long.parseLong( f.getName() ) ) + BACKUP_FILE_TYPE;

                    if ( fPathName.endsWith( BACKUP_FILE_TYPE ) )
                    {
                        // The list entry is the _.bak file inside the folder, so the size and date
                        // shown for the row come from that file.
                        sortedBackupList.add( new File(
                                f.getAbsolutePath() + File.separator + "_.bak" ) );
                        shortNames.add( fPathName );
                    }

                }
            }
        }

        if ( sortedBackupList.isEmpty() )
        {
            lastBackUp.setText( String.format( "%s %s", getString( R.string.backup_last_backup ),
                    getString( R.string.backup_if_never_backup ) ) );
        }
        else
        {
            // Index 0 is the newest manual backup when any exist; with only automatic ones, it is
            // a file named _.bak.
            lastBackUp.setText( String.format( "%s %s", getString( R.string.backup_last_backup ),
                    sortedBackupList.get( 0 ).getName() ) );
        }

        // Labels are passed separately because automatic entries show a formatted name rather than
        // the file name.
        ArrayAdapter< String > adapter = new FilesArrayAdapter( this, sortedBackupList,
                shortNames );
        filesList.setAdapter( adapter );
    }

    /**
     * Offers to write a zipped copy of the working database into backupDir, keeping at most ten
     * manual backups by overwriting one when the limit is reached; nothing happens if the database
     * file does not exist.
     */
    private void backUp()
    {
        source = new File( workingFile );

        File backupDirectory = new File( backupDir );
        if ( !backupDirectory.exists() )
        {
            //noinspection ResultOfMethodCallIgnored
            backupDirectory.mkdirs();
        }

        if ( source.exists() )
        {
            int backupCount = manualBackupCount;

            StringBuilder alertDescription = new StringBuilder(
                    getString( R.string.backup_ask_for_general ) );

            alertDescription.append( "\n" );
            // Example: with 3 manual backups, the new file is "4_renbevio_backup.bak" in
            // backupDir.
            if ( backupCount < 10 )
            {
                destination = new File(
                        backupDir + ( backupCount + 1 ) + "_renbevio_backup" + BACKUP_FILE_TYPE );
                alertDescription.append( getString( R.string.backup_ask_for_file ) ).append(
                        " [" ).append( destination.getName() ).append( "] " ).append(
                        getString( R.string.backup_ask_for_creation_file ) );
            }
            else
            {
                // Ten or more manual backups exist here, so index 9 lies within the manual
                // entries; with exactly ten it is the oldest one, given the newest-first order.
                destination = sortedBackupList.get( 9 );
                alertDescription.append( getString( R.string.backup_ask_for_file ) ).append(
                        " [" ).append( destination.getName() ).append( "] " ).append(
                        getString( R.string.backup_ask_for_overwritten_file ) );
            }

            CustomDialog.CustomDialogButton[] buttons = new CustomDialog.CustomDialogButton[] { new CustomDialog.CustomDialogButton(
                    DialogInterface.BUTTON_POSITIVE, getString( R.string.dialog_base_yes ),
                    ( dialog, which ) -> {
                        try
                        {
                            // An existing destination is removed first so the archive is written
                            // fresh; failing to delete aborts with an error dialog instead of
                            // starting the task.
                            if ( destination.exists() && !destination.delete() )
                            {
                                throw new IOException(
                                        "Destination file already exists! Couldn't delete destination file!" );
                            }
                            new LoadDataTask().execute();
                        }
                        catch ( IOException e )
                        {
                            ErrorHandler.catchError( "Error on file operation: ", e );
                            CustomDialog.show( ResCopyActivity.this,
                                    getString( R.string.dialog_base_attention ),
                                    "Error on file operation!!!" );
                        }
                    } ), new CustomDialog.CustomDialogButton( DialogInterface.BUTTON_NEGATIVE,
                                getString( R.string.dialog_base_cancel ),
                                ( dialog, which ) -> {
                                } )
            };

            CustomDialog.show( ResCopyActivity.this, getString( R.string.backup_dialog_title ),
                    alertDescription.toString(), buttons );
        }
    }

    /**
     * Asks the user to confirm restoring fileSource over the working database, then asks for a
     * password; only a match with decData starts UnzipDataTask. destination is the live database
     * file, which the task deletes before unpacking.
     */
    private void restore( File fileSource )
    {
        this.source = fileSource;
        destination = new File( workingFile );

        StringBuilder alertDescription = new StringBuilder(
                getString( R.string.backup_ask_for_restore_general ) );

        alertDescription.append( "\n" );

        alertDescription.append( getString( R.string.backup_ask_for_file ) ).append( " [" ).append(
                source.getName() ).append( "] " ).append(
                getString( R.string.backup_ask_for_restore_from_to ) ).append( " [" ).append(
                destination.getAbsolutePath() ).append( "]\n" );

        // autoDismiss(false) keeps the password dialog open after a wrong entry so the user can
        // retry, and cancelable(false) means it closes only through its buttons.
        CustomDialog.CustomDialogButton[] buttons = new CustomDialog.CustomDialogButton[] { new CustomDialog.CustomDialogButton(
                DialogInterface.BUTTON_POSITIVE, getString( R.string.dialog_base_yes ),
                ( dialog, which ) ->
                new com.afollestad.materialdialogs.MaterialDialog.Builder( this ).title(
                        getString( R.string.attention ) ).content(
                        getString( R.string.enter_password_backup ) ).inputType(
                        InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD )
                       .input( null, null, (dialog1, input) -> {} )
                       .negativeText( getString( R.string.enter_password_backupcansel ) )
                       .onNegative( ( dialog1, which1 ) -> dialog1.dismiss() )
                       .cancelable( false )
                       .onPositive( ( dialog1, which1 ) -> {
                           if(dialog1.getInputEditText() != null) {
                               String pass = dialog1.getInputEditText().getText().toString();
                               // The comparison is exact and case-sensitive.
                               if(pass.equals(decData)) {
                                   dialog1.dismiss();
                                   new UnzipDataTask().execute();
                               } else {
                                   Toast.makeText(ResCopyActivity.this, getString(R.string.pass_incorect), Toast.LENGTH_SHORT).show();
                               }
                           }
                       })
                       .autoDismiss( false )
                       .show() ),
                        new CustomDialog.CustomDialogButton( DialogInterface.BUTTON_NEGATIVE,
                                getString( R.string.dialog_base_cancel ), ( dialog, which ) -> {} ) };

        CustomDialog.show( ResCopyActivity.this, getString( R.string.backup_dialog_title ),
                alertDescription.toString(), buttons );
    }

    /**
     * Used in select mode: after confirmation, the chosen path goes back to the caller as the
     * "backupPa" extra with RESULT_OK, and the activity finishes.
     */
    private void selectFileBackUp( File f )
    {
        MaterialDialog materialDialog = new MaterialDialog( ResCopyActivity.this );
        materialDialog.setTitle( R.string.backup_dialog_title );
        materialDialog.setMessage( getString( R.string.backup_ask_for_selected ) + " [" + f.getName()
                + "] ?" );
        materialDialog.setPositiveButton( getString( R.string.dialog_base_yes ), view -> {
            materialDialog.dismiss();
            Intent intent = new Intent();
            intent.putExtra( "backupPa", f.getAbsolutePath() );
            setResult( RESULT_OK, intent );
            finish();
        } );
        materialDialog.setNegativeButton( getString( R.string.cancel ),
                view -> materialDialog.dismiss() );
        materialDialog.show();
    }

    /**
     * Shows one row per backup, with the label taken from labels and the size and date from the
     * File at the same index; the two lists must have equal length and order.
     */
    private class FilesArrayAdapter extends ArrayAdapter< String >
    {
        private final Activity context;
        private final List< File > files;
        private final List< String > labels;

        FilesArrayAdapter( Activity context, List< File > files, List< String > labels )
        {
            // The base adapter gets labels, so the row count is the label count.
            super( context, R.layout.backup_list_item, R.id.label, labels );
            this.context = context;
            this.files = files;
            this.labels = labels;
        }


        @Override
        public View getView( final int position, View view, ViewGroup parent )
        {
            final ViewHolder holder;
            View rowView;
            // A fresh row is inflated and its child views are cached in a ViewHolder stored as the
            // tag; recycled rows reuse the cached holder.
            if ( view == null )
            {
                final LayoutInflater inflater = context.getLayoutInflater();
                rowView = inflater.inflate( R.layout.backup_list_item, null, true );

                holder = new ViewHolder();
                holder.labelText = rowView.findViewById( R.id.label );
                holder.sizeText = rowView.findViewById( R.id.size_label );
                holder.dateText = rowView.findViewById( R.id.date_label );
                holder.buttonSendBackup = rowView.findViewById( R.id.buttonSendBackup );
                holder.inf_lay = rowView.findViewById( R.id.inf_lay );
                holder.linearLayoutSendTo = rowView.findViewById( R.id.linearLayoutSendTo );

                rowView.setTag( holder );
            }
            else
            {
                rowView = view;
                holder = ( ViewHolder ) rowView.getTag();
            }

            final String labelData = labels.get( position );

            final File file = files.get( position );

            holder.labelText.setText( labelData );
            holder.sizeText.setText( FileUtils.getFileSize( file ) );
            holder.dateText.setText( FileUtils.getFileDate( file ) );

            // Listeners are set again on each bind because a recycled row may now show a different
            // file; the label and the info area react the same way.
            holder.labelText.setOnClickListener( view1 -> {
                if ( onlySelect )
                {
                    selectFileBackUp( file );
                }
                else
                {
                    restore( file );
                }
            } );

            holder.inf_lay.setOnClickListener( view1 -> {
                if ( onlySelect )
                {
                    selectFileBackUp( file );
                }
                else
                {
                    restore( file );
                }
            } );

            // In select mode the send area is hidden; in normal mode the send button opens
            // FeedbackActivity with this file's path and closes this activity.
            if ( onlySelect )
            {
                holder.linearLayoutSendTo.setVisibility( View.GONE );
            }
            else
            {
                holder.buttonSendBackup.setOnClickListener( view1 -> {
                    MaterialDialog materialDialog = new MaterialDialog( context );
                    materialDialog.setTitle( R.string.sendings );
                    materialDialog.setMessage(
                            getString( R.string.par_back1 ) + labelData + getString(
                                    R.string.back_part2 ) );
                    materialDialog.setPositiveButton(
                            context.getResources().getString( R.string.dialog_base_ok ), view11 -> {
                                materialDialog.dismiss();
                                Intent intent = new Intent( ResCopyActivity.this,
                                        FeedbackActivity.class );
                                intent.putExtra( "backupPa", file.getAbsolutePath() );
                                startActivity( intent );
                                finish();

                            } );
                    materialDialog.setNegativeButton(
                            context.getResources().getString( R.string.cancel ), view12 -> materialDialog.dismiss() );

                    materialDialog.show();

                } );
            }
            return rowView;
        }

    }

    /**
     * Caches a row's child views so recycled rows skip the lookups.
     */
    static class ViewHolder
    {
        private TextView labelText;
        private TextView sizeText;
        private TextView dateText;
        private ImageButton buttonSendBackup;
        private LinearLayout inf_lay;
        private LinearLayout linearLayoutSendTo;
    }

    /**
     * Zips source into destination on a background thread behind a non-cancelable progress dialog,
     * then refreshes the list and reports any failure.
     */
    private class LoadDataTask extends AsyncTask< Void, Void, Void >
    {
        private SpotsDialog progressDialog;
        private boolean failed = false;

        @Override
        protected void onPreExecute()
        {
            if ( progressDialog == null )
            {
                progressDialog = new SpotsDialog( ResCopyActivity.this,
                        getResources().getString( R.string.copy_data ) );
                progressDialog.setCancelable( false );
                progressDialog.show();
            }
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground( Void... params )
        {
            try
            {
                // setFilesMarkBackup and setFilesMarkBackupBack bracket the zip call; the second
                // runs only if zipFile returns normally.
                Files.setFilesMarkBackup();
                boolean isFullBack = true;
                // failed is set from zipFile's result or by any exception, and is read on the UI
                // thread in onPostExecute.
                failed = !Archivator.zipFile( source.getAbsolutePath(), destination.getAbsolutePath(),
                        isFullBack );
                Files.setFilesMarkBackupBack();
            }
            catch ( Exception ex )
            {
                ex.printStackTrace();
                failed = true;
            }

            return null;
        }

        @Override
        protected void onPostExecute( Void result )
        {
            try
            {
                // Refreshing first makes the new or overwritten file appear at the top of the
                // list.
                updateData();
                if ( progressDialog != null && progressDialog.isShowing() )
                {
                    progressDialog.dismiss();
                }
                if ( failed )
                {
                    CustomDialog.show( ResCopyActivity.this,
                            getString( R.string.dialog_base_attention ),
                            "Error on file operation!!!" );
                }
                super.onPostExecute( result );
            }
            catch ( Exception ex )
            {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Deletes the working database file and unpacks the chosen backup into its place on a
     * background thread, then asks the user to restart the app.
     */
    private class UnzipDataTask extends AsyncTask< Void, Void, Void >
    {
        private SpotsDialog progressDialog;
        private boolean failed = false;

        @Override
        protected void onPreExecute()
        {
            if ( progressDialog == null )
            {
                progressDialog = new SpotsDialog( ResCopyActivity.this,
                        "Распаковка данных..." );
                progressDialog.setCancelable( false );
                progressDialog.show();
            }
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground( Void... params )
        {
            try
            {
                try
                {
                    // The missing-backup and undeletable-destination cases become IOExceptions, so
                    // they share the error report and set failed.
                    if ( !source.exists() )
                    {
                        throw new IOException( "Backup file not found!" );
                    }
                    if ( destination.exists() && !destination.delete() )
                    {
                        throw new IOException(
                                "Destination file already exists! Couldn't delete destination file!" );
                    }
                    // Only IOExceptions set failed; other exceptions are caught by the outer block
                    // and only printed, leaving failed false.
                    Archivator.unZipAll( source.getAbsolutePath(), destination.getAbsolutePath() );
                }
                catch ( IOException e )
                {
                    ErrorHandler.catchError( "Error on file operation: ", e );
                    failed = true;
                }
            }
            catch ( Exception ex )
            {
                ex.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute( Void result )
        {
            try
            {
                if ( progressDialog != null && progressDialog.isShowing() )
                {
                    progressDialog.dismiss();
                }
                // On failure the restart prompt is skipped.
                if ( failed )
                {
                    CustomDialog.show( ResCopyActivity.this,
                            getString( R.string.dialog_base_attention ),
                            "Error on file operation!!!" );
                    return;
                }
                MaterialDialog materialDialog = new MaterialDialog( ResCopyActivity.this );
                materialDialog.setTitle( getString( R.string.message_box_warning ) );
                materialDialog.setMessage( getString( R.string.message_box_need_restart ) );
                materialDialog.setPositiveButton(
                        getResources().getString( R.string.dialog_base_ok ), view -> {
                            try
                            {
                                materialDialog.dismiss();
                                // The app is relaunched from StartActivity with the user and
                                // isStepsNeed, its SpiceManager is told to stop and the app exits,
                                // so the restored database is opened on the next start. The shared
                                // context must be a StartActivity for these casts.
                                Intent intent = new Intent( RenbevioContext.getInstance().getContext(),
                                        StartActivity.class );
                                intent.addFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP );
                                intent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
                                intent.putExtra( "userRenbevio",
                                        RenbevioContext.getInstance().getUserRenbevio() );
                                intent.putExtra( "isStepsNeed", true );
                                startActivity( intent );
                                ( ( StartActivity ) RenbevioContext.getInstance()
                                                                .getContext() ).getSpiceManager()
                                                                               .shouldStop();
                                DialogsFactory.onAppExit(
                                        ( StartActivity ) RenbevioContext.getInstance().getContext() );
                            }
                            catch ( Exception ex )
                            {
                                ex.printStackTrace();
                            }
                        } );
                materialDialog.show();
                super.onPostExecute( result );
            }
            catch ( Exception ex )
            {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Copies the generated binding's views into the plain fields the rest of the class uses;
     * called from onCreate before any of them is read.
     */
    @Override
    public void initBindings()
    {
        toolbar = binding.toolbar;
        lastBackUp = bindingInclude.lastBackUp;
        backupListCap = bindingInclude.backupListCap;
        filesList = bindingInclude.backupList;
        btnBackup = bindingInclude.btnBackUp;
        btnReinit = bindingInclude.btnReinitDB;
    }
}
