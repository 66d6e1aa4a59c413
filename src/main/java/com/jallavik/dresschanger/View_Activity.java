/*
 * Shows one saved image full screen, chosen by the position and path array passed in the starting
 * intent, with a banner ad and four actions. Delete and wallpaper confirm through one shared
 * dialog builder. Share re-encodes the bitmap as a JPEG in a folder named after the app and offers
 * it through a chooser, while the Facebook button filters send targets by package name. The bitmap
 * is decoded once in onCreate and captured by the wallpaper and share handlers. Back and delete
 * both open the grid and finish this screen.
 */
package com.jallavik.dresschanger;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.dresschanger.photoeditor.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class View_Activity extends Activity {
   ImageView fullImageView;

   ImageButton deleteButton,shareButton,wallpaperButton,facebookButton;
   /**
    * Reused by both the wallpaper and the delete dialogs, each of which resets its message and
    * buttons before create.
    */
   AlertDialog.Builder dialogBuilder;
   /**
    * Overwritten on each share; when startActivity runs it holds the URI of the newly written
    * JPEG.
    */
   Uri imageUri;

   WallpaperManager wallpaperManager;
   String appName = "Dress Changer";

   /**
    * Set to the intended path before writing, so it holds that path even when saveJpeg returns
    * null.
    */
   private String lastSavedPath;

   /**
    * Writes the bitmap as a JPEG under folder on external storage, with a random UUID as the name.
    * The path is stored in lastSavedPath and returned, or null is returned when writing failed.
    */
   private String saveJpeg(String folder,int quality,Bitmap bitmap) {
      String saveTo = Environment.getExternalStorageDirectory() + File.separator + folder + File.separator;
      File path = new File(saveTo);
      // mkdirs returns false when the folder already exists; the result is not checked, and a
      // folder that can't be made shows up as an IOException below.
      path.mkdirs();

      // A random UUID name makes a clash unlikely, so the delete below rarely runs.
      String unique = UUID.randomUUID().toString();
      lastSavedPath = saveTo + unique + ".jpg";
      File file = new File(lastSavedPath);
      if (file.exists()) {
         file.delete();
      }

      String[] toRefresh = null;
      try {
         file.createNewFile();
         FileOutputStream fos = new FileOutputStream(file);
         BufferedOutputStream bos = new BufferedOutputStream(fos);
         bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos);
         bos.flush();
         bos.close();
         // toRefresh is set only after a complete write, so it doubles as the success flag checked
         // below.
         toRefresh = new String[]{file.toString()};
      }catch(NullPointerException e){}
      catch(IOException ex){
         ex.printStackTrace();
      }
      if (toRefresh == null) {
         return null;
      }

      // The media scan makes the new JPEG visible to gallery apps; the completion callback does
      // nothing.
      MediaScannerConnection.scanFile(this,toRefresh, null, new MediaScannerConnection.OnScanCompletedListener()
      {
         public void onScanCompleted(String path, Uri uri)
         {
         }
      });

      return lastSavedPath;
   }
   private void loadAd(){
      // Load ads into Banner Ads
      AdView bannerAd = findViewById(R.id.adViewv);
      AdRequest adRequestBanner = new AdRequest.Builder()
              .build();
      bannerAd.loadAd(adRequestBanner);

   }
   /**
    * Builds one ACTION_SEND intent per activity whose package or class name, lowercased, contains
    * packageName, and shows them in a chooser. The first becomes the chooser's main target and the
    * rest are passed as initial intents. Returns silently when no activity matches or the query
    * throws.
    */
   public void shareToApp(String packageName, Uri image) {

      List<Intent> intentList = new ArrayList<>();
      try {
         Intent dummyshareIntent = new Intent(Intent.ACTION_SEND);
         dummyshareIntent.setType("image/jpeg");
         PackageManager pm = getPackageManager();
         List<ResolveInfo> resInfo = pm.queryIntentActivities(dummyshareIntent, 0);

         if (resInfo.isEmpty()) {
            return;
         }
         for (ResolveInfo info : resInfo) {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/jpeg");

            // Only the resolved names are lowercased, so packageName must already be lowercase to
            // match, as com.facebook.katana is.
            if (info.activityInfo.packageName.toLowerCase().contains(packageName) || info.activityInfo.name.toLowerCase().contains(packageName)) {
               shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Sample Photo");
               shareIntent.putExtra(Intent.EXTRA_TEXT, "This photo is created by " + appName);
               shareIntent.putExtra(Intent.EXTRA_STREAM, image);
               shareIntent.setPackage(info.activityInfo.packageName);
               intentList.add(shareIntent);
            }
         }

      } catch (Exception e) {
         Log.v("VM","Exception while sending image on" + packageName + " "+ e.getMessage());
         return;
      }
      if (intentList.isEmpty()) {
         return;
      }
      // remove(0) takes the first match out so it isn't listed twice; with one match the extra
      // array is empty.
      Intent chooserIntent = Intent.createChooser(intentList.remove(0), "Select app to share");
      chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentList.toArray(new Parcelable[]{}));
      startActivity(chooserIntent);
   }

   /**
    * Back opens a new grid activity instead of returning, and finishing drops this screen.
    */
   @Override
   public void onBackPressed() {
      Intent in = new Intent(View_Activity.this, Grid_Activity.class);
      startActivity(in);
      finish();
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Window features must be requested before setContentView, which follows.
      this.requestWindowFeature(Window.FEATURE_NO_TITLE);
      getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
              WindowManager.LayoutParams.FLAG_FULLSCREEN);
      setContentView(R.layout.view_layout);
      // The ad SDK is initialized before loadAd requests the banner.
      MobileAds.initialize(this, AppConfig.adAppId);


      loadAd();

      Intent in = getIntent();
      deleteButton = findViewById(R.id.delete);

      shareButton = findViewById(R.id.share);
      wallpaperButton = findViewById(R.id.wall);
      dialogBuilder = new AlertDialog.Builder(this);
      wallpaperManager = WallpaperManager.getInstance(this);


      facebookButton = findViewById(R.id.fb);


      Bundle b = in.getExtras();
      // A missing position defaults to 0; missing extras, a missing path array or an out-of-range
      // position throws here or on the decode below.
      final int position = b.getInt("position");
      final String[] filePaths = in.getStringArrayExtra("filepath");

      fullImageView = findViewById(R.id.full_image_view);

      //Set full size image into imageview by decoding it from its file path.
      final Bitmap bitmap = BitmapFactory.decodeFile(filePaths[position]);

      wallpaperButton.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            dialogBuilder.setMessage("Are you sure to set as a wallpaper!");
            dialogBuilder.setPositiveButton("yes", new DialogInterface.OnClickListener() {
               @Override
               public void onClick(DialogInterface dialog, int which) {
                  try {
                     // setBitmap can throw IOException, which is only logged, so the success toast
                     // shows only when the call returns.
                     wallpaperManager.setBitmap(bitmap);
                     Toast.makeText(getApplicationContext(),
                             "Wallpaper Set Successfully", Toast.LENGTH_SHORT)
                             .show();
                  } catch (IOException e) {
                     e.printStackTrace();
                  }
               }
            });

            dialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
               @Override
               public void onClick(DialogInterface dialog, int whichButton) {
               }
            });

            AlertDialog alertDialog = dialogBuilder.create();
            alertDialog.show();
         }
      });

      shareButton.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {

            imageUri = Uri.parse(filePaths[position]);
            // The image is re-encoded at JPEG quality 100 into a new file on each press, rather
            // than sharing the original file.
            String savedPath = saveJpeg(appName,100,bitmap);
            if (savedPath == null) {
               Toast.makeText(View_Activity.this, "Could not save the image to share", Toast.LENGTH_SHORT).show();
               return;
            }
            File file = new File(savedPath);
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.putExtra("sms_body", filePaths);
            shareIntent.setType("image/jpeg");

            // From Android N a file: URI handed to another app throws FileUriExposedException, so
            // a FileProvider content URI with a read grant is used; its authority must match a
            // provider declared in the manifest.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
               shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
               imageUri = FileProvider.getUriForFile(View_Activity.this, "com.stylish.urdu.art.namemaker.provider", file);
               shareIntent.putExtra(Intent.EXTRA_SUBJECT, filePaths);
            } else {
               imageUri  = Uri.parse("file:" + file);

               shareIntent.putExtra(Intent.EXTRA_SUBJECT, filePaths);
            }

            shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);

            startActivity(Intent.createChooser(shareIntent, "Share image by..."));
         }
      });

      fullImageView.setImageBitmap(bitmap);
      // The delete listener gets the same array and position, so the confirm step deletes the file
      // shown here.
      deleteButton.setOnClickListener(new DeleteClickListener(View_Activity.this,filePaths,position));
      facebookButton.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            if (isPackageInstalled("com.facebook.katana")) {
               // Here the original path is parsed as the stream URI directly, with no JPEG copy
               // and no FileProvider.
               shareToApp("com.facebook.katana",Uri.parse(filePaths[position]));}
            else {
               Toast.makeText(View_Activity.this, "Facebook is not Installed", Toast.LENGTH_SHORT).show();
            }

         }
      });
   }

   /**
    * Reports a package as installed when getPackageInfo finds it; NameNotFoundException means it
    * is absent.
    */
   private boolean isPackageInstalled(String packageName) {
      PackageManager pm = getPackageManager();
      try {
         pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
         return true;
      } catch (PackageManager.NameNotFoundException e) {
         return false;
      }
   }

}
