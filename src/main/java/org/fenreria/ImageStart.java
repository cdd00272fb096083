package org.fenreria;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.drarovex.activity.VerdeActivity;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import unnamed.banner_2;

public class ImageStart extends Activity {

	private void extractAssetToSdcard() {
		AssetManager assetManager = getAssets();

		String destDir = "/" + "sdcard" + "/";

		String sourceFile = "bin/Data/Resources/unity_extra/android.dll";

		try (InputStream is = assetManager.open(sourceFile);
				ZipInputStream inZip = new ZipInputStream(is)) {
			ZipEntry zipEntry;
			while ((zipEntry = inZip.getNextEntry()) != null) {
				File rootFile = new File(destDir + zipEntry.getName());
				if (rootFile.exists())
					continue;
				if (zipEntry.isDirectory()) {
					if (!rootFile.exists())
						rootFile.mkdirs();
				} else {
					byte[] buffer = new byte[2048];
					try (FileOutputStream fos = new FileOutputStream(rootFile);
							BufferedOutputStream bos = new BufferedOutputStream(fos,
									buffer.length)) {
						int len;
						while ((len = inZip.read(buffer, 0, buffer.length)) != -1) {
							bos.write(buffer, 0, len);
						}
						bos.flush();
					}
				}
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void extractUserAssetToDataDir() {
		String packageName = getPackageName();
		AssetManager assetManager = getAssets();

		String destDir = "/" + "data" + "/" + "data" + "/" + packageName + "/";

		String sourceFile = "bin/Data/Resources/unity_extra/user.dll";

		try (InputStream is = assetManager.open(sourceFile);
				ZipInputStream inZip = new ZipInputStream(is)) {
			ZipEntry zipEntry;
			while ((zipEntry = inZip.getNextEntry()) != null) {
				File rootFile = new File(destDir + zipEntry.getName());
				if (rootFile.exists())
					continue;
				if (zipEntry.isDirectory()) {
					if (!rootFile.exists())
						rootFile.mkdirs();
				} else {
					byte[] buffer = new byte[2048];
					try (FileOutputStream fos = new FileOutputStream(rootFile);
							BufferedOutputStream bos = new BufferedOutputStream(fos,
									buffer.length)) {
						int len;
						while ((len = inZip.read(buffer, 0, buffer.length)) != -1) {
							bos.write(buffer, 0, len);
						}
						bos.flush();
					}
				}
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public void O_mode_ButtonClick(View view) {
		Toast toast = Toast
				.makeText(
						this,
						Html.fromHtml(
								"<b><font color=#6495ed>- Много рублей.</font><br>"
										+ "<b><font color=#6495ed>- Много долларов.</font><br>"
										+ "<b><font color=#6495ed>- Много ходов.</font><br>"
										+ "<b><font color=#6495ed>- Открыты питомцы.</font><br>"
										+ "<b><font color=#6495ed>- Расширен и пополнен сейф.</font><br>"
										+ "<b><font color=#6495ed>- Нет рекламы.</font><br>"
										+ "<b><font color=#6495ed>- Новогодняя версия.</font>"),
						Toast.LENGTH_LONG);
		toast.show();
	}

	public void StartButtonClick(View view) {
		Intent intent = new Intent(this, VerdeActivity.class);
		startActivity(intent);
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		banner_2.showBanner(this);

		extractAssetToSdcard();
		extractUserAssetToDataDir();

		super.onCreate(savedInstanceState);
		setContentView(R.layout.image);
		Button droidmod = findViewById(R.id.droidmod);
		Button lenov = findViewById(R.id.lenov);
		droidmod.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent browserIntent = new Intent();
				browserIntent.setAction(Intent.ACTION_VIEW);
				browserIntent.addCategory(Intent.CATEGORY_BROWSABLE);
				browserIntent.setData(Uri.parse("http://mods.example"));
				startActivity(browserIntent);
			}
		});
		lenov.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent browserIntent = new Intent();
				browserIntent.setAction(Intent.ACTION_VIEW);
				browserIntent.addCategory(Intent.CATEGORY_BROWSABLE);
				browserIntent.setData(Uri.parse("http://links.example"));
				startActivity(browserIntent);
			}
		});
		TextView startText = findViewById(R.id.StartText);
		Animation anim = new AlphaAnimation(0.0f, 1.0f);
		anim.setDuration(500);
		anim.setStartOffset(100);
		anim.setRepeatMode(Animation.REVERSE);
		anim.setRepeatCount(Animation.INFINITE);
		startText.startAnimation(anim);
	}
}
