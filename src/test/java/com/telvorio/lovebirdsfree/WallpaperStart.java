package com.telvorio.lovebirdsfree;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Environment;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: the phone's part. It binds LiveService, gives its engine a phone-sized surface, shows
 * it, lets the frame loop run and writes what the surface shows to target/wallpaper.png.
 * -Dfaces=FOLDER copies FOLDER's left.png and right.png to /telvorio/lovebirds/ first, as a user
 * who picked faces would have them; -Dseconds=N sets how long the loop runs (6 by default).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperStart {

	@Test
	public void run() throws Exception {
		String faces = System.getProperty("faces");
		if (faces != null) {
			File folder = new File(Environment.getExternalStorageDirectory(), "telvorio/lovebirds");
			folder.mkdirs();
			for (String side : new String[] {"left.png", "right.png"}) {
				if (new File(faces, side).isFile()) {
					Files.copy(new File(faces, side).toPath(), new File(folder, side).toPath(), StandardCopyOption.REPLACE_EXISTING);
				}
			}
		}

		WallpaperService.Engine engine = Robolectric.setupService(LiveService.class).onCreateEngine();
		BitmapSurfaceHolder surface = new BitmapSurfaceHolder(720, 1280);
		engine.onSurfaceCreated(surface);
		engine.onSurfaceChanged(surface, PixelFormat.RGBA_8888, 720, 1280);
		engine.onVisibilityChanged(true);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(Long.getLong("seconds", 6)));

		File png = new File("target/wallpaper.png").getAbsoluteFile();
		FileOutputStream out = new FileOutputStream(png);
		surface.bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("Drew " + surface.frames + " frames; the last is in " + png);
	}
}
