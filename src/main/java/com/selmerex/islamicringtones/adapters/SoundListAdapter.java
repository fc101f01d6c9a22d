/*
 * Backs a list of sounds where each row shows a title, a favourite toggle and a play/pause button,
 * and tapping the row opens an action menu that sets the sound as ringtone, alarm or notification,
 * sends it to contact selection, or deletes its copied file. Previews play through the static
 * MainActivity.player, which this adapter stops, releases and replaces, so that player must be
 * non-null before the adapter is built or a play button is tapped. Row views keep their ViewHolder
 * as the view tag, and every holder handed out is also kept in holders so play icons can be reset
 * across rows. The menu acts on selectedPosition, which a row tap or a started preview sets.
 * setListener must be called before the first preview starts.
 */
package com.selmerex.islamicringtones.adapters;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.selmerex.islamicringtones.ContactSelectActivity;
import com.selmerex.islamicringtones.MainActivity;
import com.selmerex.islamicringtones.R;
import com.selmerex.islamicringtones.app.models.Sound;
import com.selmerex.islamicringtones.config.AdConfig;
import com.selmerex.islamicringtones.core.FavoritesStore;
import com.selmerex.islamicringtones.core.menu.ActionMenu;
import com.selmerex.islamicringtones.core.model.ListItem;
import com.selmerex.islamicringtones.utils.RingtoneHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Sound state (playing, favourite) lives on the Sound objects themselves, so changes made in click
 * handlers show on the next getView without replacing the list.
 */
public class SoundListAdapter extends ArrayAdapter<Sound> {

    /**
     * Gets the row's holder appended on every getView call with a non-null sound, so a recycled
     * holder can appear several times; the icon reset loops just set it to play more than once.
     */
    private ArrayList<ViewHolder> holders = new ArrayList<ViewHolder>();
    private FavoritesStore favoritesStore;
    private Context context;
    /**
     * The same list passed to the ArrayAdapter constructor, read by position in getView and in the
     * menu actions.
     */
    private ArrayList<Sound> sounds;

    /**
     * Called by playPreview after a preview starts; stopping a preview or reaching its end does
     * not call it.
     */
    PlaybackListener listener;
    /**
     * Replaced by a new instance on each loadAd call, so only the latest ad is referenced here.
     */
    InterstitialAd interstitialAd;
    private boolean isFavoritesScreen;

    /**
     * Index into sounds used by the action menu; starts at 0, the first sound, until a row is
     * tapped or a preview starts.
     */
    private int selectedPosition = 0;

    /**
     * Caches the three views of one row so getView does not search the layout again when a row
     * view is recycled.
     */
    static class ViewHolder {
        private TextView title;
        private ImageView favoriteButton;
        private ImageView playPauseButton;
    }

    public SoundListAdapter(Context context, int resource, ArrayList<Sound> objects, boolean isFavoritesScreen) {
        super(context, resource, objects);

        this.context = context;
        this.sounds = objects;
        this.favoritesStore = new FavoritesStore(context);
        this.isFavoritesScreen = isFavoritesScreen;
        // Stops any preview still running from an earlier list, so no sound keeps playing while
        // its flags in this new list are false.
        if (MainActivity.player.isPlaying()) {
            MainActivity.player.stop();
        }
    }

    /**
     * Builds a new interstitial on every call and shows it from onAdLoaded, so the ad appears as
     * soon as loading finishes, with no separate show step.
     */
    private void loadAd() {
        interstitialAd = new InterstitialAd(this.context);
        interstitialAd.setAdUnitId(AdConfig.INTERSTITIAL_UNIT_ID);

        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);

        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                interstitialAd.show();
            }

        });
    }

    /**
     * Attached to each player that playPreview creates. When a preview ends it clears the playing
     * flag on every sound and turns every known row icon back to play, so the next getView also
     * draws play.
     */
    private MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {

        @Override
        public void onCompletion(MediaPlayer arg0) {
            for (int i=0; i<sounds.size(); i++) {
                Sound S = sounds.get(i);
                S.setPlaying(false);
            }
            for (int i=0; i<holders.size(); i++) {
                ViewHolder holder = holders.get(i);
                holder.playPauseButton.setBackgroundResource(R.drawable.icon_play);
            }
        }
    };

    /**
     * Releases the shared player and replaces it with a new one for resId, attaches
     * completionListener and starts it, then notifies the listener. setListener must have been
     * called first, because listener is not checked for null.
     */
    private void playPreview(Context c, int resId) {

        // The old player is stopped only if playing, but always released before being replaced, so
        // a player that was already stopped is still freed.
        if (MainActivity.player.isPlaying())
            MainActivity.player.stop();
        MainActivity.player.release();
        MainActivity.player = MediaPlayer.create(c, resId);
        MainActivity.player.setOnCompletionListener(completionListener);
        MainActivity.player.start();

        // Notify the listener.
        listener.onChanged();
    }

    /**
     * Copies the sound's raw resource to a file, then makes it the default ringtone. If the media
     * store already has a row for that path flagged as a ringtone, that row is reused. Otherwise a
     * new row is inserted. Returns false, with nothing set, when the copy fails.
     */
    private boolean setAsRingtone(Sound S) {

        ContentValues values = new ContentValues();

        File root;
        // With storage mounted the copy goes to <external storage>/Sounds/<fileName>, otherwise to
        // <cache dir>/<fileName>. In the cache case the ringtone, alarm and notification methods
        // all share one file.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            root = new File(Environment.getExternalStorageDirectory(), "Sounds");
        }
        else {
            root = this.context.getCacheDir();
        }
        if (!root.exists()) {
            root.mkdirs();
        }

        File outFile = new File(root, S.getFileName());

        // An existing file is reused as it is and is not copied again. If createNewFile fails,
        // only the stack trace is printed, and the copy below is still tried.
        if (! outFile.exists()) {
            try {
                outFile.createNewFile();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            try (InputStream inputStream = this.context.getResources().openRawResource(S.getResId());
                 OutputStream outputStream = new FileOutputStream(outFile)) {

                int cnt = 0;
                byte[] buffer = new byte[1024];
                // Copies in 1024-byte chunks until read returns -1 at end of stream. A failed copy
                // is removed, so the next try copies again, and nothing is registered.
                while ((cnt = inputStream.read(buffer)) > 0) {
                    outputStream.write(buffer, 0, cnt);
                }
                outputStream.flush();
            } catch (Exception exc) {
                outFile.delete();
                return false;
            }
        }

        // Asks the media scanner to index the file, while the query below looks up a row for the
        // same path at once.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(outFile)));

        String sFile = outFile.getAbsolutePath();
        String[] projection = new String[] {
                MediaStore.Audio.AudioColumns.DATA,
                MediaStore.Audio.AudioColumns._ID,
                MediaStore.Audio.AudioColumns.IS_RINGTONE
        };
        String selection = MediaStore.Audio.AudioColumns.DATA + " = ?";
        String[] selectionArgs = new String[] { sFile };
        String sortOrder = null;

        Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs, sortOrder);

        boolean found = false;
        Uri newUri = null;

        if (cursor != null) {
            int idCol = cursor.getColumnIndex(MediaStore.Audio.AudioColumns._ID);
            int dataCol = cursor.getColumnIndex(MediaStore.Audio.AudioColumns.DATA);
            int flagCol = cursor.getColumnIndex(MediaStore.Audio.AudioColumns.IS_RINGTONE);

            // If several rows match the path, the last flagged one wins. For example, with flagged
            // rows of ids 12 and 15, newUri ends in /15; with one row flagged 0, found stays
            // false.
            while (cursor.moveToNext()) {
                String s = cursor.getString(dataCol);
                String flag = cursor.getString(flagCol);

                // The flag column is read as a string, so a set flag reads as "1". A null or "0"
                // value leaves found false.
                if (flag != null && flag.equals("1")) {
                    // getContentUriForPath picks the internal or external audio table from the
                    // path, so the Uri matches where the file sits.
                    Uri base = MediaStore.Audio.Media.getContentUriForPath(s);
                    newUri = Uri.withAppendedPath(base, cursor.getString(idCol));
                    found = true;
                }
            }
            cursor.close();
        }

        // found is true only when a flagged row for this path was read. Otherwise a fresh row is
        // inserted and its Uri becomes the default.
        if (found) {
            RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE, newUri);
        }
        else {
            // The new row is inserted into the external audio table even when the file was written
            // to the cache directory.
            values.put(MediaStore.MediaColumns.DATA, outFile.getAbsolutePath());
            values.put(MediaStore.MediaColumns.TITLE, S.getTitle());
            values.put(MediaStore.MediaColumns.SIZE, outFile.length());
            values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
            values.put(MediaStore.Audio.AudioColumns.IS_RINGTONE, true);

            Uri uri = this.context.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
            RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE, uri);
        }
        return true;
    }
    /**
     * Works the same way as setAsRingtone but writes into an alarms folder, checks and sets
     * IS_ALARM and sets the default alarm sound. It returns false, with nothing set, only when the
     * copy fails.
     */
    private boolean setAsAlarm(Sound S) {
        ContentValues values = new ContentValues();

        File root;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // Mounted storage gives <external storage>/alarms/<fileName>; otherwise the shared
            // cache-dir file is used, which may already hold a copy made for a ringtone or
            // notification.
            root = new File(Environment.getExternalStorageDirectory(), "alarms");
        }
        else {
            root = this.context.getCacheDir();
        }
        if (!root.exists()) {
            root.mkdirs();
        }

        File outFile = new File(root, S.getFileName());
        // An existing file is kept and not copied again, so the media store row is looked up for
        // that path as it is.
        if (! outFile.exists()) {
            try {
                outFile.createNewFile();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            try (InputStream inputStream = this.context.getResources().openRawResource(S.getResId());
                 OutputStream outputStream = new FileOutputStream(outFile)) {

                int cnt = 0;
                byte[] buffer = new byte[1024];
                // Read stops on a count of 0 or -1. On any exception the partial file is deleted
                // and false is returned, so the next call copies again.
                while ((cnt = inputStream.read(buffer)) > 0) {
                    outputStream.write(buffer, 0, cnt);
                }
                outputStream.flush();
            } catch (Exception exc) {
                outFile.delete();
                return false;
            }
        }

        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(outFile)));

        String sFile = outFile.getAbsolutePath();
        String[] projection = new String[] {
                MediaStore.Audio.AudioColumns.DATA,
                MediaStore.Audio.AudioColumns._ID,
                MediaStore.Audio.AudioColumns.IS_ALARM
        };
        String selection = MediaStore.Audio.AudioColumns.DATA + " = ?";
        String[] selectionArgs = new String[] { sFile };
        String sortOrder = null;

        Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs, sortOrder);

        boolean found = false;
        Uri newUri = null;

        if (cursor != null) {
            int idCol = cursor.getColumnIndex(MediaStore.Audio.AudioColumns._ID);
            int dataCol = cursor.getColumnIndex(MediaStore.Audio.AudioColumns.DATA);
            int flagCol = cursor.getColumnIndex(MediaStore.Audio.AudioColumns.IS_ALARM);

            // As in setAsRingtone, the IS_ALARM value is read as a string and only "1" counts; the
            // last matching flagged row gives newUri.
            while (cursor.moveToNext()) {
                String s = cursor.getString(dataCol);
                String flag = cursor.getString(flagCol);

                if (flag != null && flag.equals("1")) {
                    Uri base = MediaStore.Audio.Media.getContentUriForPath(s);
                    newUri = Uri.withAppendedPath(base, cursor.getString(idCol));
                    found = true;
                }
            }
            cursor.close();
        }

        // found is true only when a row for this path already has the alarm flag; a row for the
        // same path flagged only as ringtone does not count, and a new row is inserted instead.
        if (found) {
            RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_ALARM, newUri);
        }
        else {
            values.put(MediaStore.MediaColumns.DATA, outFile.getAbsolutePath());
            values.put(MediaStore.MediaColumns.TITLE, S.getTitle());
            values.put(MediaStore.MediaColumns.SIZE, outFile.length());
            values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
            values.put(MediaStore.Audio.AudioColumns.IS_ALARM, true);

            Uri uri = this.context.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
            RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_ALARM, uri);
        }
        return true;
    }
    /**
     * Same steps as setAsAlarm, but in a notifications folder with IS_NOTIFICATION, setting the
     * default notification sound. It returns false only when copying the raw resource fails.
     */
    private boolean setAsNotification(Sound S) {

        ContentValues values = new ContentValues();

        File root;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            root = new File(Environment.getExternalStorageDirectory(), "notifications");
        }
        else {
            root = this.context.getCacheDir();
        }
        if (!root.exists()) {
            root.mkdirs();
        }

        File outFile = new File(root, S.getFileName());

        // A file already at this path, from an earlier call or from the other methods when the
        // cache dir is used, is reused without copying.
        if (! outFile.exists()) {
            try {
                outFile.createNewFile();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            try (InputStream inputStream = this.context.getResources().openRawResource(S.getResId());
                 OutputStream outputStream = new FileOutputStream(outFile)) {

                int cnt = 0;
                byte[] buffer = new byte[1024];
                while ((cnt = inputStream.read(buffer)) > 0) {
                    outputStream.write(buffer, 0, cnt);
                }
                outputStream.flush();
            } catch (Exception exc) {
                outFile.delete();
                return false;
            }
        }

        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(outFile)));

        String sFile = outFile.getAbsolutePath();
        String[] projection = new String[] {
                MediaStore.Audio.AudioColumns.DATA,
                MediaStore.Audio.AudioColumns._ID,
                MediaStore.Audio.AudioColumns.IS_NOTIFICATION
        };
        String selection = MediaStore.Audio.AudioColumns.DATA + " = ?";
        String[] selectionArgs = new String[] { sFile };
        String sortOrder = null;

        Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs, sortOrder);

        boolean found = false;
        Uri newUri = null;

        // Cursor may be null, in which case found stays false and a new row is inserted.
        if (cursor != null) {
            int idCol = cursor.getColumnIndex(MediaStore.Audio.AudioColumns._ID);
            int dataCol = cursor.getColumnIndex(MediaStore.Audio.AudioColumns.DATA);
            int flagCol = cursor.getColumnIndex(MediaStore.Audio.AudioColumns.IS_NOTIFICATION);

            while (cursor.moveToNext()) {
                String s = cursor.getString(dataCol);
                String flag = cursor.getString(flagCol);

                // Only a flag string equal to "1" marks a match; null, "0" or any other value does
                // not.
                if (flag != null && flag.equals("1")) {
                    Uri base = MediaStore.Audio.Media.getContentUriForPath(s);
                    newUri = Uri.withAppendedPath(base, cursor.getString(idCol));
                    found = true;
                }
            }
            cursor.close();
        }

        if (found) {
            RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_NOTIFICATION, newUri);
        }
        else {
            values.put(MediaStore.MediaColumns.DATA, outFile.getAbsolutePath());
            values.put(MediaStore.MediaColumns.TITLE, S.getTitle());
            values.put(MediaStore.MediaColumns.SIZE, outFile.length());
            values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
            values.put(MediaStore.Audio.AudioColumns.IS_NOTIFICATION, true);

            Uri uri = this.context.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
            RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_NOTIFICATION, uri);
        }
        return true;
    }
    /**
     * Removes the media store row and the file at the path setAsRingtone writes to. Copies in the
     * alarms or notifications folders are not touched, except in the cache-dir case, where all
     * three share one file.
     */
    private void deleteSound(Sound S) {

        File root;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            root = new File(Environment.getExternalStorageDirectory(), "Sounds");
        }
        else {
            root = this.context.getCacheDir();
        }
        // Creates the folder if it is missing, even though the method only deletes.
        if (!root.exists()) {
            root.mkdirs();
        }

        Log.d("LOG", "dir:" + root.getPath());

        File outFile = new File(root, S.getFileName());
        Log.d("LOG", "file name:" + S.getFileName());

        Uri uri = MediaStore.Audio.Media.getContentUriForPath(outFile.getAbsolutePath());
        // Deletes by exact DATA path, so only rows for this file are removed. It runs even when
        // the file does not exist.
        context.getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + " = ?", new String[] { outFile.getAbsolutePath() });
        if (outFile.exists()) {
            outFile.delete();
        }
    }

    /**
     * Must be set before any preview starts, because playPreview calls listener without a null
     * check.
     */
    public void setListener(PlaybackListener listener) {
        this.listener = listener;
    }

    /**
     * Each call builds a fresh ActionMenu with five items and binds new click listeners, so a
     * recycled view always acts on the position passed in this call.
     */
    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        ListItem defaultRingtone = new ListItem(1, this.context.getString(R.string.default_ringtone), this.context.getResources().getDrawable(R.drawable.ic_incoming));
        ListItem setAsContact = new ListItem(2, this.context.getString(R.string.default_contact), this.context.getResources().getDrawable(R.drawable.ic_phonebook));
        ListItem notification = new ListItem(3, this.context.getString(R.string.default_notification), this.context.getResources().getDrawable(R.drawable.ic_notiffication));
        ListItem alarm = new ListItem(4, this.context.getString(R.string.default_alarm), this.context.getResources().getDrawable(R.drawable.ic_alarm));
        ListItem deleteRingtone = new ListItem(5, this.context.getString(R.string.delete_ringtone), this.context.getResources().getDrawable(R.drawable.ic_delete));

        final ActionMenu actionMenu = new ActionMenu(this.context);
        actionMenu.addItem(defaultRingtone);
        actionMenu.addItem(setAsContact);
        actionMenu.addItem(notification);
        actionMenu.addItem(alarm);
        actionMenu.addItem(deleteRingtone);

        // The menu actions use selectedPosition, not this row's position, so they act on the last
        // row tapped or the last sound whose preview started.
        actionMenu.setListener(new ActionMenu.OnActionItemClickListener() {

            @Override
            public void onItemClick(ActionMenu menu, int id, int action) {

                Sound s;
                int msgId;

                // The cases are chosen by the action value. The items above are built with the
                // numbers 1 to 5 in the same order as these cases.
                switch (action) {
                    //Set as default ringtone:
                    case 1:
                        s = sounds.get(selectedPosition);
                        msgId = setAsRingtone(s) ? R.string.ringtone_success : R.string.copy_failed;
                        Toast.makeText(context, msgId, Toast.LENGTH_LONG).show();
                        break;

                        //Set as default Contact tone
                    case 2:
                        Intent i = new Intent(context, ContactSelectActivity.class);
                        // Passes the sound's index in the full list from getSounds as "position",
                        // since this adapter may hold only the favourites.
                        i.putExtra("position",
                                new RingtoneHelper().getSounds(context).indexOf(sounds.get(selectedPosition)));
                        context.startActivity(i);
                        break;

                        //Set As Notification:
                    case 3:
                        s = sounds.get(selectedPosition);
                        msgId = setAsNotification(s) ? R.string.notification_success : R.string.copy_failed;
                        Toast.makeText(context, msgId, Toast.LENGTH_LONG).show();
                        break;

                        //Set As Alarm:
                    case 4:
                        s = sounds.get(selectedPosition);
                        msgId = setAsAlarm(s) ? R.string.alarm_succes : R.string.copy_failed;
                        Toast.makeText(context, msgId, Toast.LENGTH_LONG).show();
                        break;

                        //Delete Ringtone:
                    case 5:
                        s = sounds.get(selectedPosition);
                        deleteSound(s);
                        msgId = R.string.ringtone_deleted;
                        Toast.makeText(context, msgId, Toast.LENGTH_LONG).show();
                        break;
                }
            }

        });

        actionMenu.addDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {

            }
        });

        // A new view gets a new holder stored as its tag. A recycled view keeps its tag, so the
        // getTag cast below always finds a holder.
        if (view == null) {
            LayoutInflater layoutInflater = (LayoutInflater)context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = layoutInflater.inflate(R.layout.list_sounds_item, null);

            final ViewHolder holder = new ViewHolder();

            holder.title = view.findViewById(R.id.txtSongName);
            holder.favoriteButton = view.findViewById(R.id.btnFavorite);
            holder.playPauseButton = view.findViewById(R.id.btnPlayPause);

            view.setTag(holder);
        }

        final Sound sound = sounds.get(position);
        // A null sound gets no binding, and the view is returned with whatever the recycled view
        // last showed.
        if (sound != null) {
            final ViewHolder holder = (ViewHolder) view.getTag();

            holder.title.setText(sound.getTitle());

            // Favorites.
            holder.favoriteButton.setBackgroundResource(sound.isFavorite() ? R.drawable.icon_favorite :
                    R.drawable.icon_favorite_off);

            // Play/Pause
            holder.playPauseButton.setBackgroundResource(!sound.isPlaying() ? R.drawable.icon_play :
                    R.drawable.icon_pause);

            holder.playPauseButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Each play or stop tap starts loading a new interstitial, which shows itself
                    // once loaded.
                    loadAd();

                    if (MainActivity.player.isPlaying()) {
                        MainActivity.player.stop();
                    }

                    // Clears the flag on every other sound and turns every known icon to play, so
                    // at most this row can end up showing pause.
                    for (int i=0; i<sounds.size(); i++) {
                        if (sounds.get(i) != sound) {
                            Sound S = sounds.get(i);
                            S.setPlaying(false);
                        }
                    }

                    for (int i=0; i<holders.size(); i++) {
                        ViewHolder holder = holders.get(i);
                        holder.playPauseButton.setBackgroundResource(R.drawable.icon_play);
                    }

                    // This holder is the one captured from getView; the loop variable above hides
                    // it only inside that loop. For example, if row 2 is playing and is tapped, it
                    // stops; if row 0 was playing, row 0 is cleared above and row 2 starts here
                    // with selectedPosition 2.
                    if (sound.isPlaying()) {
                        // Stop.
                        holder.playPauseButton.setBackgroundResource(R.drawable.icon_play);
                        sound.setPlaying(false);
                        sounds.get(position).setPlaying(false);

                        if (MainActivity.player.isPlaying()) {
                            MainActivity.player.stop();
                        }
                    } else {
                        // Start.
                        selectedPosition = position;
                        // playPreview stops and releases the old player, creates one for this
                        // resource, then calls listener.onChanged before the icon and flags below
                        // are updated.
                        playPreview(context, sound.getResId());
                        holder.playPauseButton.setBackgroundResource(R.drawable.icon_pause);
                        sound.setPlaying(true);
                        sounds.get(position).setPlaying(true);
                    }


                    // Runs after either branch so every other row's icon shows play, whichever way
                    // this row toggled.
                    for(ViewHolder other : holders) {
                        if (other != holder) {
                            other.playPauseButton.setBackgroundResource(R.drawable.icon_play);
                        }
                    }
                }
            });

            // Click on Favorite Button.
            holder.favoriteButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The new favourite state is saved under the sound's file name, and the
                    // in-memory flag and icon are changed at once so the row stays in step without
                    // a reload.
                    if (sound.isFavorite()) {
                        holder.favoriteButton.setBackgroundResource(R.drawable.icon_favorite_off);
                        sound.setFavorite(false);
                        favoritesStore.saveFavorite(sound.getFileName(), false);

                        // REMOVE_SONG is broadcast only when isFavoritesScreen is false, and only
                        // when a favourite is removed; adding one sends nothing.
                        if (!isFavoritesScreen) {
                            // Broadcast REMOVE_SONG so the list can drop the song.
                            Intent intent = new Intent();
                            intent.setAction("REMOVE_SONG");
                            context.sendBroadcast(intent);
                        }
                    } else {
                        holder.favoriteButton.setBackgroundResource(R.drawable.icon_favorite);
                        sound.setFavorite(true);
                        favoritesStore.saveFavorite(sound.getFileName(), true);
                    }
                }
            });

            // Adds this row's holder to the shared list the play and completion handlers loop
            // over, even when this holder is already in the list.
            holders.add(holder);

            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // The menu is shown for this view, and the row's position is stored so the
                    // menu's actions act on it.
                    actionMenu.show(v);
                    selectedPosition = position;
                }
            });
        }

        return view;
    }

    /**
     * Implemented by the screen that owns the list to learn when a new preview has started.
     */
    public interface PlaybackListener {
        void onChanged();
    }
}
