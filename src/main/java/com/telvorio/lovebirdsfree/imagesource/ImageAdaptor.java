/*
 * Feeds a grid from a list of image links. The grid asks getCount how many cells to build, and
 * getView turns the link at each position into an ImageView by downloading and decoding it through
 * getThumbnail. The count is kept apart from the list and must be set by the caller.
 */
package com.telvorio.lovebirdsfree.imagesource;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

/**
 * Backs the Facebook photo grid: each cell shows the thumbnail fetched from its link.
 */
public class ImageAdaptor extends BaseAdapter
{
	private Context _context;
	private ArrayList<String> _imageLinks;
	/**
	 * Stays 0 until setCount is called, so a new adapter shows no cells; it must not exceed the
	 * number of links, or getView and getItem ask the list for an index it doesn't have.
	 */
	private int _count;
	
	public ImageAdaptor(Context context, ArrayList<String> imageLinks)
	{
		_context = context;
		_imageLinks = imageLinks;
	}
	
	public void setCount(int count)
	{
		_count = count;
	}
	
	public int getCount()
	{
		return _count;
	}
	
	public Object getItem(int position)
	{
		return _imageLinks.get(position);
	}
	
	public long getItemId(int position)
	{
		return position;
	}
	
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// A recycled cell is reused when the grid passes one in, so the cast relies on every cell
		// this adapter hands out being an ImageView.
		ImageView imageView = (convertView == null) ? new ImageView(_context) : (ImageView) convertView;
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		imageView.setImageBitmap(getThumbnail(_imageLinks.get(position)));
		return imageView;
	}
	
	// A thumbnail that can't be fetched leaves its cell empty.
	private Bitmap getThumbnail(String link)
	{
		try
		{
			InputStream input = new URL(link).openStream();
			Bitmap thumbnail = BitmapFactory.decodeStream(input);
			input.close();
			return thumbnail;
		}
		catch (IOException e)
		{
			return null;
		}
	}
}
