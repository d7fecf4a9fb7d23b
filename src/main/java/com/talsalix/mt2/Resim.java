/*
 * Shows a fixed set of bundled JPEG images one at a time, with previous and next buttons, a
 * position counter, zooming through PhotoViewAttacher, a banner ad and an interstitial ad.
 * onCreate sets up the ads, builds the asset name list and calls refresh. refresh wraps the shared
 * index cur, may show or reload the interstitial, then decodes the current asset into the
 * ImageView. The menu actions kaydet and paylas read the same cur and decode the image again
 * through getImage.
 */
package com.talsalix.mt2;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import uk.co.senab.photoview.PhotoViewAttacher;

public class Resim extends Activity{

	PhotoViewAttacher mAttacher;
	/**
	 * Sets both the length of images and the wrap limit in refresh, so assets im_0.jpg up to
	 * im_(count-1).jpg must exist.
	 */
	int count=15; //toplam resim sayisi
	/**
	 * Index into images; onClick can briefly push it to -1 or count before refresh wraps it back.
	 */
	int cur=0; 
	int reklamCount=0;
	AssetManager manager;
	
	String folder;//kaydedilecek klasör adi
	String[] images;
	InputStream open = null;
	TextView tv;//sayaç
	ImageView iv;
	int sayac=0;
	
	 private AdView adView;
	 private InterstitialAd interstitial;
	 
	 
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must run before setContentView, because Android rejects window feature requests once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_resim);
		adView = new AdView(this);
	    adView.setAdUnitId("ca-app-pub-0000000000000000/BANNER_AD_UNIT_ID");
	    adView.setAdSize(AdSize.BANNER);
        RelativeLayout layout = findViewById(R.id.mainLayout);
        layout.addView(adView);
        AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
				.addTestDevice("sad").build();
		adView.loadAd(adRequest);
		 // Prepare the interstitial ad
	    interstitial = new InterstitialAd(this);
	    interstitial.setAdUnitId("ca-app-pub-0000000000000000/INTERSTITIAL_AD_UNIT_ID");
	    AdRequest adRequestfull = new AdRequest.Builder()
	    .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
	    .addTestDevice("sad").build();
	 
	    interstitial.loadAd(adRequestfull);
	 
		
		Toast.makeText(this, R.string.menutusuyla, Toast.LENGTH_SHORT).show();
		
		manager=getAssets();
		folder=getString(R.string.savefolder);
		
		
		// With count 15 this yields "im_0.jpg" through "im_14.jpg".
		images=new String[count];
		for(int i=0;i<count;i++)
			images[i]="im_"+i+".jpg";
		
		iv=findViewById(R.id.ivMain);
		tv=findViewById(R.id.tvCount);
		
		// Attached once here; refresh calls update() after each new bitmap so the zoom state
		// matches the new image.
		mAttacher= new PhotoViewAttacher(iv);
		
		refresh();
	}
	/**
	 * Does nothing when no interstitial has loaded, and reklamCount is then left unchanged.
	 */
	public void displayInterstitial() {
	    // If Ads are loaded, show Interstitial else show nothing.
	    if (interstitial.isLoaded()) {
	        interstitial.show();
	        reklamCount=0;
	        
	    }
	}
	private void refresh(){
		// Wraps the index in both directions: with count 15, cur 15 becomes 0 and cur -1 becomes
		// 14.
		if(cur>count-1)
			cur=0;
		else if(cur<0)
			cur=count-1;
		
		// The interstitial is shown here, before the counter and image change.
		if(reklamCount==0){
			displayInterstitial();
			
			
		}
		// Any interstitial that is not loaded, including one just shown, is replaced by a new
		// instance with a new request.
		if(!interstitial.isLoaded()){
			interstitial = new InterstitialAd(this);
		    interstitial.setAdUnitId("ca-app-pub-0000000000000000/INTERSTITIAL_AD_UNIT_ID");
		    AdRequest adRequestfull = new AdRequest.Builder()
		    .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
		    .addTestDevice("sad").build();
		 
		    interstitial.loadAd(adRequestfull);
		}
		sayac++;
		
		
		 
		 
		// The counter shows the image's number, "1/15" for the first image and "15/15" for the last.
		tv.setText((cur+1)+"/"+count);
		iv.setImageBitmap(getImage(images[cur]));
		mAttacher.update();
	
	}
	
	/**
	 * Returns null when manager.open throws, for example for a missing asset, or when
	 * BitmapFactory cannot decode the data.
	 */
	public Bitmap getImage(String fileName){
		
		Bitmap image = null;
		try {
        open = manager.open(fileName);
        image = BitmapFactory.decodeStream(open);
        open.close();
	} catch (IOException e) {
		e.printStackTrace();
	}
		 return image;
	}
		
	

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.ana, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		    // Ids that are not handled here go to the superclass, which returns false for them.
		    switch (item.getItemId()) {
		        case R.id.kaydet:
		        	kaydet();
		            return true;
		        case R.id.paylas:
		        	paylas();
		            return true;
		        default:
		            return super.onOptionsItemSelected(item);
		    }
	}
	/**
	 * The file name follows cur, so cur 3 writes galeri_3.png in the folder on external storage,
	 * and saving the same image again overwrites that file.
	 */
	public void kaydet(){//sdcard a kaydetme yapıyor
		Bitmap img=getImage(images[cur]);
		
		
		File filepath = Environment.getExternalStorageDirectory();
		
		
		File dir = new File(filepath.getAbsolutePath()+"/"+folder+"/");
		
		// The return value is ignored, because mkdirs returns false when the folder already
		// exists.
		dir.mkdirs();
		File file = new File(dir, "galeri_"+cur+".png");
		Toast.makeText(this, R.string.savesuccess, Toast.LENGTH_SHORT).show();
		
		
		try{
		        FileOutputStream fos = new FileOutputStream(file);
		        img.compress(Bitmap.CompressFormat.PNG, 100, fos);
		        fos.flush();
		        fos.close();
		}
		catch(Exception e){
		        e.printStackTrace();
		        
		}
		//refresh media
		sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,Uri.fromFile(file)));
	}

	//paylaşma
	public void paylas(){
		// The image is compressed to JPEG in memory, then written to one fixed temporary_file.jpg
		// that each share overwrites.
		Bitmap bitmap=getImage(images[cur]);
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/jpeg");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        File f = new File(Environment.getExternalStorageDirectory() + File.separator + folder +"/temporary_file.jpg");//bunu var olan klasöre kaydediyor
        try {
            f.getParentFile().mkdirs();
            f.createNewFile();
            FileOutputStream fo = new FileOutputStream(f);
            fo.write(bytes.toByteArray());
            fo.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The chooser receives a file Uri that points at the temporary file.
        share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(f));
        startActivity(Intent.createChooser(share, "Share Image"));
	}
	
	/**
	 * Changes cur by exactly one and leaves wrapping to refresh.
	 */
	public void onClick(View v) {
		if(v.getId()==R.id.btPre){
			cur--;
			refresh();
		}
		else if(v.getId()==R.id.btNext){
			cur++;
			refresh();
		}
		
		
	}
	    @Override
	    public void onPause() {
	      // The banner is paused before the superclass call here, and onResume resumes it after
	      // the superclass call.
	      adView.pause();
	      super.onPause();
	    }

	    @Override
	    public void onResume() {
	      super.onResume();
	      adView.resume();
	    }

	    @Override
	    public void onDestroy() {
	      adView.destroy();
	      super.onDestroy();
	    }

	    
}
