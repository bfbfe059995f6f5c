/*
 * Shows a grid of Facebook photo thumbnails and hands the chosen photo's address back to the
 * activity that started it. onCreate reads the "AccessToken" extra and asks FacebookFunctions for
 * a block of small image links. It turns the reply into a list of URL strings and gives that list
 * to an ImageAdaptor backing the GridView. A tap turns the chosen thumbnail URL into its
 * normal-size form, returns it as the "imageHTTP" extra with RESULT_OK, and closes the screen.
 */
package com.telvorio.lovebirdsfree.imagesource;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.facebook.android.Facebook;
import com.telvorio.lovebirdsfree.R;
import com.telvorio.lovebirdsfree.facebook.FacebookFunctions;

import java.util.ArrayList;

public class DisplayFacebookImages extends Activity {
	
    private ImageAdaptor _imageAdaptor;
    private FacebookFunctions _fbFunctions;    
    private GridView gridview;

    
    Facebook facebook = new Facebook("YOUR_FACEBOOK_APP_ID");
    
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.displayfacebookimages);
        _fbFunctions = new FacebookFunctions(facebook);
        
        String AccessToken = getIntent().getStringExtra("AccessToken");
        
        String ImageLinks = _fbFunctions.GetImageLinksSmall(0,150,AccessToken);
        // Declared final so the anonymous click listener below can read the same list the adaptor
        // displays, indexed by grid position.
        final ArrayList<String> XMLStrings = _fbFunctions.ConvertFacebookXMLStringIntoArrayList(ImageLinks);
   
        _imageAdaptor = new ImageAdaptor(this, XMLStrings);
        
        gridview = (GridView) findViewById(R.id.gridview); 
        
        // The adaptor's count is set to the number of links, so the grid shows one cell per parsed
        // URL and positions map straight into XMLStrings.
        _imageAdaptor.setCount(XMLStrings.size());
        gridview.setAdapter(_imageAdaptor); 
        
        Toast toast = Toast.makeText(getApplicationContext(), getResources().getString(R.string.downloadingFacebookPhotos),
        		Toast.LENGTH_SHORT);  
		toast.show();           
                
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {	
            	// swap the thumbnail suffix for the normal-size image
            	String changeImageSize = XMLStrings.get(position).replace("t.jpg", "n.jpg");
            	
            	Toast toast = Toast.makeText(getApplicationContext(), getResources().getString(R.string.downloadingFacebookPhotos),
                		Toast.LENGTH_SHORT);  
        		toast.show();
        		           
                Intent intent = new Intent();
                intent.putExtra("imageHTTP", changeImageSize);
                // The result is set before finish() so the caller's onActivityResult receives the
                // URL under "imageHTTP".
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
        
    }
}
