/*
 * Helpers for the item and capture screens. They play a voice note through a temporary file, set
 * up title bars, read streams, copy recorded audio from a content URI into an item or a sink,
 * apply speech recognizer results to a text field, and start the text input and email chooser
 * activities. playVoiceMemo returns a progress dialog that stays open until the completion
 * listener passed to it closes it. Both audio import methods read the content first and then
 * delete the source through the content resolver. applySpeechResult passes multi-match picks to
 * SpeechChoiceListener, which joins text by the same rule.
 */
package com.syvora.one23recall_trial.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.speech.RecognizerIntent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.syvora.one23recall_trial.R;
import com.syvora.one23recall_trial.actions.capture.TextInputActivity;
import com.syvora.one23recall_trial.actions.designer.meta.RecordDataSink;
import com.syvora.one23recall_trial.data.Item;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.NumberFormat;
import java.util.ArrayList;

public class MiscUtils {
    /**
     * Writes the note bytes to temp.3gp in the app's database directory and plays the file through
     * its descriptor. Every call reuses this one path, so a new playback replaces the file of the
     * previous one.
     */
    public static ProgressDialog playVoiceMemo(Context ctx, byte[] afile,
            MediaPlayer.OnCompletionListener p) throws IOException {
        // The dialog is indeterminate and has an empty title. On success it is returned still
        // showing.
        ProgressDialog pd = ProgressDialog.show(ctx, "", ctx.getResources()
                .getString(R.string.playing_voice_memo), true);
        FileInputStream is = null;
        MediaPlayer mp = null;
    
        try {
            // getDatabasePath only supplies the directory, and the file name is appended again to
            // its parent.
            String path = ctx.getDatabasePath("temp.3gp").getParent();
            path += "/temp.3gp";
        
            File file = new File(path);
            if (file.exists())
                file.delete();
            file.createNewFile();
            
            FileOutputStream outputStream = new FileOutputStream(file);
            try {
                outputStream.write(afile);
                outputStream.flush();
            } finally {
                outputStream.close();
            }
        
            is = new FileInputStream(file);
            mp = new MediaPlayer();
            mp.setDataSource(is.getFD());
            // The listener receives this player when playback ends and is responsible for
            // releasing it.
            mp.setOnCompletionListener(p);
            // prepare runs synchronously and throws IOException for audio it cannot read. The
            // catch below closes the dialog and the player before rethrowing.
            mp.prepare();
        
            mp.start();
        } catch (IOException e) {
            // the dialog and the player never reach the caller on failure, so close them here
            pd.cancel();
            if (mp != null)
                mp.release();
            throw e;
        } catch (RuntimeException e) {
            // Unchecked failures get the same cleanup and are rethrown unchanged.
            pd.cancel();
            if (mp != null)
                mp.release();
            throw e;
        } finally {
            // the player holds the file once setDataSource has returned
            if (is != null)
                is.close();
        }
    
        // The method returns while playback continues, and nothing here stops it.
        return pd;
    }
    
    public static FrameLayout setupTitleBar(final Activity activity,
            final int viewTitleBar, final String title) {
        // Convenience form that hides the divider and the plus button.
        return setupTitleBar(activity, viewTitleBar, title, false, null);
    }
    
    public static FrameLayout setupTitleBar(final Activity activity, final int viewTitleBar,
            final String title, final boolean delete, final View.OnClickListener onPlusClick) {
        // If the container is not found, null is returned and nothing is inflated.
        FrameLayout titleView = (FrameLayout) activity.findViewById(viewTitleBar);
    
        if (titleView != null) {
            final LayoutInflater li = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Each call adds a new fi_title child, so calling this twice on one container adds two
            // title bars.
            titleView.addView(li.inflate(R.layout.fi_title, null));
    
            // The title views are searched from the container, which finds them inside the child
            // just inflated.
            setupTitleBarViews(titleView, title, delete, onPlusClick, null);
    
        }
    
        return titleView;
    }
    
    public static String formatCurrency(final float money) {
        // Uses the default locale's currency format. In a US locale, 3.5f becomes $3.50.
        NumberFormat fmt = NumberFormat.getCurrencyInstance();
    
        return fmt.format(money);
    }
    
    public static String getAppVersion(Context ctx) {
        String version = "";
        try {
            // Fills the app_version format string with the package's versionName. If the package
            // lookup fails, the result stays an empty string.
            version = ctx.getString(R.string.app_version, ctx
                    .getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }
    
    /**
     * Reads in 1024-byte chunks until read returns 0 or -1, then decodes the bytes with the
     * platform default charset.
     */
    public static String readString(final InputStream is) {
        final ByteArrayOutputStream bos = new ByteArrayOutputStream();
        final byte[] bytes = new byte[1024];
    
        // try-with-resources closes the caller's stream. An IOException in the middle of reading
        // is swallowed, and the bytes read so far are returned.
        try (is) {
            for (;;) {
                final int count = is.read(bytes);
    
                if (count <= 0) {
                    break;
                }
    
                bos.write(bytes, 0, count);
            }
            bos.close();
        } catch (IOException e) {
        }
    
        return bos.toString();
    }
    
    /**
     * Upper-cases the first character and lower-cases the rest, using the default locale. For
     * example, "hELLO world" becomes "Hello world". Null and empty input are returned unchanged.
     */
    public static String capitalize(String val) {
        String result = val;
    
        if (val != null && val.length() > 0) {
            result = val.substring(0, 1).toUpperCase();
    
            if (val.length() > 1) {
                result += (val.substring(1).toLowerCase());
            }
        }
    
        return result;
    }
    
    /**
     * The result comes back to the activity's onActivityResult with the given request code.
     */
    public static void startTextInput(final Activity activity, final String title,
            String text, String hint, final String label,
            int layoutId, int requestCode) {
        Intent intent = new Intent(activity, TextInputActivity.class);
        intent.putExtra(TextInputActivity.inputTextExtra, text);
        intent.putExtra(TextInputActivity.inputTextHintExtra, hint);
        intent.putExtra(TextInputActivity.inputTitleExtra, title);
        intent.putExtra(TextInputActivity.sayButtonLabelExtra, label);
        intent.putExtra(TextInputActivity.inputTextSeparatorExtra, (String) null);
        intent.putExtra(TextInputActivity.editLayoutExtra,
                layoutId);
    
        activity.startActivityForResult(
                intent,
                requestCode);
    }

    /**
     * Reads audio to local memory
     * 
     * @param context current activity
     * @param data reference to voice file
     * @param sink item to put audio
     */
    public static void deliverVoiceFile(final Context context,
            final Intent data, final RecordDataSink sink) {
        // Copies the recorded audio into the sink, then deletes the source through the content
        // resolver. Failures are only logged; a failed read keeps the source and stores nothing.
        Uri uri = data.getData();
        DebugLog.logVerbose(MiscUtils.class, "File created =" + uri);
        try {
            final InputStream inputStream = context.getContentResolver().openInputStream(uri);
            try {
                // If sink.setAudio throws a RuntimeException, the method also returns before the
                // delete.
                byte infile[] = readAllBytes(inputStream);
                sink.setAudio(infile);
            } finally {
                inputStream.close();
            }
        } catch (FileNotFoundException e) {
            // A failed open is only logged, and the delete below still runs.
            DebugLog.logVerbose(MiscUtils.class, "Can't open file : " + e.getMessage());
        } catch (IOException e) {
            // Only logged; the delete below still runs.
            DebugLog.logError(MiscUtils.class, "Can't close file : " + e.getMessage());
        } catch (RuntimeException e) {
            return;
        }

        // The number of removed rows is only logged. Any exception from the provider is logged and
        // then ignored.
        int delete = 0;
        try {
            delete = context.getContentResolver().delete(uri, null, null);
            DebugLog.logVerbose(MiscUtils.class, "Voice file deleted : " + delete);
        } catch (Exception e) {
            DebugLog.logVerbose(MiscUtils.class, "Can't delete voice file : " + e);
        }
    }

    /**
     * Reads audio to local memory
     * @param context        context
     * @param data            reference to voice file
     * @param item            item to put audio
     */
    public static void loadVoiceMemo(final Context context, final Intent data, final Item item) {
        // The item reads the stream itself. A failed read keeps the source; a failed open still
        // attempts the delete.
        Uri uri = data.getData();
        DebugLog.logVerbose(MiscUtils.class, "File created =" + uri);
        try {

            final InputStream inputStream = context.getContentResolver().openInputStream(uri);
            try {
                // The stream is closed here even if loadVoiceNote fails.
                item.loadVoiceNote(inputStream);
            } finally {
                inputStream.close();
            }

            // This reads the note right after loading. Any RuntimeException from loading or from
            // this line returns before the delete.
            DebugLog.logVerbose(MiscUtils.class, "Voice file size=" +item.getVoiceNote().length);
        } catch (FileNotFoundException e) {
            DebugLog.logVerbose(MiscUtils.class, "Can't open file : " + e.getMessage());
        } catch (IOException e) {
            DebugLog.logError(MiscUtils.class, "Can't close file : " + e.getMessage());
        } catch (RuntimeException e) {
            return;
        }

        int delete = 0;
        try {
            delete = context.getContentResolver().delete(uri, null, null);
            DebugLog.logVerbose(MiscUtils.class, "Voice file deleted : " + delete);
        } catch (Exception e) {
            DebugLog.logVerbose(MiscUtils.class, "Can't delete voice file : " + e);
        }
    }


    public static void applySpeechResult(final Context activity,
            final EditText retrievedText, final Intent data, final String separator) {
    
        // If the intent carries no result list, the method does nothing.
        final ArrayList<String> matches = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
    
        DebugLog.logVerbose(MiscUtils.class, "Matches: " + matches);
    
        if (matches != null) {
            final String oldText = retrievedText.getText().toString();
    
            // A single match is applied at once. For example, old text "Buy milk", separator ", "
            // and match "eggs" give "Buy milk, Eggs". With empty old text or a null separator, the
            // capitalized match replaces the field instead.
            if (matches.size() == 1) {
                retrievedText.setText(capitalize(matches.get(0)));
    
                if (oldText != null && oldText.length() > 0 && separator != null) {
                    retrievedText.setText(oldText + separator + capitalize(matches.get(0)));
                } else {
                    retrievedText.setText(capitalize(matches.get(0)));
                }
    
            } else {
                // Any other count opens a pick dialog; an empty list gives a dialog with no rows.
                // The choice is applied later against the text as it was before the dialog opened.
                final String[] choices = new String[matches.size()];
    
                for (int i = 0; i < matches.size(); i++) {
                    choices[i] = matches.get(i);
                }
    
                final AlertDialog.Builder ab = new AlertDialog.Builder(activity);
                ab.setTitle("Pick one");
    
                ab.setItems(choices, new SpeechChoiceListener(oldText, separator, retrievedText, matches));
    
                ab.create().show();
            }
        }
    }

    /**
     * Wraps an ACTION_SEND intent in a chooser titled from the message, so the user picks the app
     * that sends it. Recipients go into EXTRA_EMAIL as a String array.
     */
    public static void sendEmail(final Context activity, final EmailMessage email) {
        final Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setType(email.getMimeType());
        emailIntent.putExtra(Intent.EXTRA_EMAIL, email.getRecipients());
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, email.getSubject());
        emailIntent.putExtra(Intent.EXTRA_TEXT, email.getBody());

        final Intent chooser = Intent.createChooser(emailIntent,
                email.getChooserTitle());

        activity.startActivity(chooser);
    }

    /**
     * Configures a title bar that already sits under root, without inflating fi_title.
     */
    public static void setupTitleBar(final View root,
            final String title, final boolean delete, final View.OnClickListener onPlusClick) {
    
        setupTitleBarViews(root, title, delete, onPlusClick, null);
    }
    
    
    private static void setupTitleBarViews(final View root,
            final String title, final boolean delete, final View.OnClickListener onPlusClick,
            final View.OnClickListener onEditClick) {
        // Does nothing unless root contains fi_view_title. When it does, divider, title_plus,
        // title_delete and title_edit are used without null checks, so they must exist too.
        final TextView viewTitle = (TextView) root.findViewById(R.id.fi_view_title);
    
        if (viewTitle != null) {
    
            // A null title keeps the layout's existing text.
            if (title != null) {
                viewTitle.setText(title);
            }
    
            final View divider = root.findViewById(R.id.divider);
            if (!delete) {
                divider.setVisibility(View.GONE);
            } else {
                divider.setVisibility(View.VISIBLE);
            }
    
            final View buttonPlus = root.findViewById(R.id.title_plus);
            final View buttonDelete = root.findViewById(R.id.title_delete);
    
            // Without a plus listener, the plus button is hidden and the delete button's listener
            // is left as it was. With one, both buttons run that same listener.
            if (onPlusClick == null) {
                buttonPlus.setVisibility(View.GONE);
            } else {
                buttonPlus.setVisibility(View.VISIBLE);
                buttonPlus.setOnClickListener(onPlusClick);
                buttonDelete.setOnClickListener(onPlusClick);
            }
    
    
            final View buttonEdit = root.findViewById(R.id.title_edit);
            // The edit button is hidden in every case.
            buttonEdit.setVisibility(View.GONE);
        }
    }

    /**
     * Reads until the stream returns -1. Failures are logged and thrown as a RuntimeException.
     */
    private static byte[] readAllBytes(final InputStream inputStream) {
        try {
            // available() is only an estimate and is used here just for logging.
            DebugLog.logVerbose(MiscUtils.class, "Is size=" + inputStream.available());
        } catch (IOException e) {
            DebugLog.logError(MiscUtils.class, "Can't get file size=" + e.getMessage());
        }
        final ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // this dynamically extends to take the bytes you read
        try {

            final byte[] buffer = new byte[1024];

            // we need to know how much was read this time
            int read = 0;

            DebugLog.logVerbose(MiscUtils.class, "Reading from file...");
            // read all bytes from the input stream, storing them in the buffer
            while ((read = inputStream.read(buffer, 0, buffer.length)) >= 0) {
                DebugLog.logVerbose(MiscUtils.class, "Bytes read " + read);
                // write the amount read to the buffer
                // that's backed by the output stream
                baos.write(buffer, 0, read);
            }

            baos.close();
        } catch (Exception e) {
            DebugLog.logError(MiscUtils.class, "Fatal : " + e.getMessage());
            // Any exception, including one from write, is rethrown unchecked. In the callers
            // above, this makes the method return before the delete.
            throw new RuntimeException("Can't get audio note from file. " + e.getMessage());
        }

        return baos.toByteArray();
    }
}
