package com.telvorio.lovebirdsfree.display;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.telvorio.lovebirdsfree.R;

/**
 * The right face is locked in this free version. This screen says so, and its buy button opens
 * the app's market page.
 */
public class DisplayLocked extends Activity implements View.OnClickListener
{
	@Override
    public void onCreate(Bundle savedInstanceState)
	{
        super.onCreate(savedInstanceState);
        setContentView(R.layout.applockeddisplay);
        
        findViewById(R.id.buyBtn).setOnClickListener(this);
    }
	
	public void onClick(View v)
	{
		Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.appMarketAddress)));
		startActivity(market);
	}
}
