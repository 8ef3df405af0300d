/*
 * A fragment screen for writing a comment or post, optionally with a photo from the camera or the
 * gallery, sent through an async task. onCreate reads the class name, message type and foreign id
 * from the arguments, and onCreateView wires up the text field, the camera button and the post
 * button. filePath is shared state: takePicture sets it to a new temp file before the camera runs,
 * a gallery pick sets it to the picked image and then to a compressed copy, and the delete button
 * clears it. On post, message type 2 sends a comment with location, type 1 sends a post, and the
 * fragment then pops itself.
 */
package com.galnevel.social;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galnevel.customize.TopbarLayout;
import com.galnevel.humble.HolderActivity;
import com.galnevel.humble.R;
import com.galnevel.locationservices.UserLocationManager;
import com.galnevel.style.datamodel.HomeTopBar;
import com.galnevel.utilities.AppConstants;
import com.galnevel.utilities.StorageManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PostDialogActivity extends Fragment {
	String text = "";

	HomeTopBar homeTopBar;
	TopbarLayout topbarLayout;
	RelativeLayout commentImagePreviewRootLayout;
	ImageView commentAttachedImagePreview;
	TextView commentAttachedImageName;
	ImageView deleteAttachedImage;
	/**
	 * These request codes let onActivityResult tell a gallery pick from a camera capture.
	 */
	private static final int REQUEST_CODE_IMAGE_PICK_AND_UPLOAD = 331;
	private static final int REQUEST_CODE_TAKE_PICTURE_AND_UPLOAD = 332;
	ImageView iconIV;
	EditText addCommentTextField;
	Button commentPostButton;

	/**
	 * Empty means no attachment; new File("") does not exist, so the upload task then adds no
	 * image part.
	 */
	String filePath = "";
	/**
	 * Stays -1 when no argument is given, and in that case the post button sends nothing.
	 */
	int msgType;
	String foreignID = "";
	View rootLayout;

	boolean isShowAttachment;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		if (bundle != null) {
			text = bundle.getString("PROPERTY_CLASS_NAME");
			// Defaults to true when the key is absent.
			isShowAttachment = bundle.getBoolean("PROPERTY_ATTACHMENT_ALLOWED", true);
			msgType = bundle.getInt("POSTED_MESSAGE_TYPE", -1);
			foreignID = bundle.getString("PROPERTY_FOREIGN_ID");
		}

		((HolderActivity) getActivity()).topbarLayout.setTitle(getString(R.string.menu_menus_topbar_text));
		UserLocationManager.getInstance().updateLocation(getActivity(), true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		LayoutInflater layoutInflater = LayoutInflater.from(getActivity());

		rootLayout = layoutInflater.inflate(R.layout.add_comment_layout, null, false);
		addCommentTextField = (EditText) rootLayout.findViewById(R.id.addCommentTextField);
		commentPostButton = (Button) rootLayout.findViewById(R.id.commentPostButton);

		//Attachment image preview
		commentImagePreviewRootLayout = (RelativeLayout) rootLayout.findViewById(R.id.commentImagePreviewRootLayout);
		commentAttachedImagePreview = (ImageView) rootLayout.findViewById(R.id.commentAttachedImagePreview);
		commentAttachedImageName = (TextView) rootLayout.findViewById(R.id.commentAttachedImageName);
		deleteAttachedImage = (ImageView) rootLayout.findViewById(R.id.deleteAttachedImage);
		deleteAttachedImage.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// INVISIBLE keeps the preview's layout space, and clearing filePath means the next
				// post carries no image.
				commentImagePreviewRootLayout.setVisibility(View.INVISIBLE);
				filePath = "";
			}
		});

		Button btn = (Button) rootLayout.findViewById(R.id.cameraBtn);
		btn.getBackground().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
		btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				showImageDialog();
			}
		});

		// The camera button is hidden only for the class name "item", compared case-insensitively;
		// a null name leaves it visible.
		if (text != null && text.equalsIgnoreCase("item")) {
			btn.setVisibility(View.GONE);
		} else {
			btn.setVisibility(View.VISIBLE);
		}

		commentPostButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(
						Context.INPUT_METHOD_SERVICE);
				// The keyboard is hidden first, even when the text turns out to be empty.
				imm.hideSoftInputFromWindow(addCommentTextField.getWindowToken(), 0);

				if (addCommentTextField.getText().toString().length() > 0) {   

					// Disabled so that a second tap cannot start another task before the fragment
					// is popped.
					commentPostButton.setEnabled(false);

					SharedPreferences myPref = StorageManager.getInstance().getSharedPrefs(getActivity());

					String fanid = myPref.getString("PREFS_FAN_ID", null);
					// Without a stored fan id nothing is sent, but the fragment still pops.
					if (fanid != null) {

						//get last saved location
						double latitude = 0;
						double longitude = 0;
						Location loc = UserLocationManager.getInstance().getUserCurrentlocation();
						if (loc != null) {
							latitude = loc.getLatitude();
							longitude = loc.getLongitude();
						}

						if (msgType != -1) {
							if (msgType == 2) {
								// Type 2 sends a comment with the class name, foreign id, fan id,
								// text, image file and location, but no thumbnail or video.
								new AddNewCommentAsyncTask(getActivity(), AppConstants.APP_ID, text, foreignID, fanid,
										addCommentTextField.getText().toString(), new File(filePath), null, null,
										String.valueOf(latitude), String.valueOf(longitude)).execute();
							} else if (msgType == 1) {
								// Type 1 sends a post with only the text and the file; any other
								// type sends nothing.
								new AddNewPostAsyncTask(getActivity(), addCommentTextField.getText().toString(), new File(filePath)).execute();
							}
						}
					}
					// This runs whether or not a task was started, as long as the text is
					// non-empty.
					getActivity().getSupportFragmentManager().popBackStackImmediate();
				} else {
					Toast.makeText(getActivity(), R.string.empty_comment, Toast.LENGTH_SHORT).show();
				}
			}
		});

		return rootLayout;
	}


	private void showImageDialog() {
		String[] items = new String[] { "From Camera", "From SD Card" };

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.select_dialog_item, items);

		// Dialog Box
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle("Select Image");

		builder.setAdapter(adapter, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int item) {

				// Index 0 is "From Camera"; any other index opens the gallery.
				if (item == 0) {
					dialog.cancel();
					takePicture();
				} else {
					dialog.cancel();
					pictureUploadFromGallery();
				}

			}
		});

		AlertDialog dialog = builder.create();
		dialog.show();
	}

	// from gallery image pick
	private void pictureUploadFromGallery() {

		Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		startActivityForResult(photoPickerIntent, REQUEST_CODE_IMAGE_PICK_AND_UPLOAD);
	}


	// handle image picked from gallery or taken with the camera
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Results other than OK are ignored, leaving filePath as it was.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == REQUEST_CODE_IMAGE_PICK_AND_UPLOAD) {
				Uri selectedImage = data.getData();
				String[] filePathColumn = { MediaStore.Images.Media.DATA };

				// Queries the DATA column to turn the picked content Uri into a file path on disk.
				Cursor cursor = getActivity().getContentResolver().query(selectedImage, filePathColumn, null, null, null);
				cursor.moveToFirst();

				int columnIndex = cursor.getColumnIndex(filePathColumn[0]);

				// filePath is replaced again inside showAttachedImagePreview by a compressed copy.
				filePath = cursor.getString(columnIndex);
				showAttachedImagePreview(filePath);

				cursor.close();
			} else if (requestCode == REQUEST_CODE_TAKE_PICTURE_AND_UPLOAD) {
				// The camera writes into the file that createImageFile stored in filePath, so only
				// its name is shown here, without a bitmap preview.
				commentImagePreviewRootLayout.setVisibility(View.VISIBLE);
				commentAttachedImageName.setText(new File(filePath).getName());
			} else {
				// Any other request code clears the attachment.
				filePath = "";
			}

		}
	}

	private File createImageFile() throws IOException {

		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());

		String imageFileName = timeStamp + "_";

		// createTempFile adds a random part between the "yyyyMMdd_HHmmss_" prefix and the suffix;
		// the suffix has no dot, so names end in "fanwall".
		File image = File.createTempFile(imageFileName,	"fanwall", StorageManager.getInstance().getAppCatchDir());

		// Stored before the camera starts, because the camera's OK result is handled using this
		// path rather than the returned Intent.
		filePath = image.getPath();

		return image;
	}
	public void takePicture() {
		try {
			Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

			takePictureIntent.putExtra(MediaStore.EXTRA_SCREEN_ORIENTATION, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			// Any failure here, such as being unable to create the temp file, is swallowed, so the
			// camera simply does not open.
			File photoFile = createImageFile();
			takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
			startActivityForResult(takePictureIntent, REQUEST_CODE_TAKE_PICTURE_AND_UPLOAD);
		} catch (Exception e) {
		}
	}

	private void showAttachedImagePreview(String imagePath) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Decoding starts at full size, and each OutOfMemoryError retries with a larger
		// inSampleSize of 2, 3 and then 4; for example, 2 decodes at half width and half height,
		// which is about a quarter of the pixels.
		options.inSampleSize = 1;

		Bitmap bImage = null;
		try {
			bImage = BitmapFactory.decodeFile(imagePath, options);
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			try {
				options.inSampleSize = 2;
				bImage = BitmapFactory.decodeFile(imagePath, options);
			} catch (OutOfMemoryError e1) {
				e1.printStackTrace();
				try {
					options.inSampleSize = 3;
					bImage = BitmapFactory.decodeFile(imagePath, options);
				} catch (OutOfMemoryError e2) {
					e2.printStackTrace();
					try {
						options.inSampleSize = 4;
						bImage = BitmapFactory.decodeFile(imagePath, options);
					} catch (OutOfMemoryError e3) {
						e3.printStackTrace();
					}
				}
			}
		}
		// The preview becomes visible only if one of the decode attempts returned a bitmap.
		if (bImage != null) {
			commentImagePreviewRootLayout.setVisibility(View.VISIBLE);
			commentAttachedImagePreview.setImageBitmap(bImage);
			commentAttachedImageName.setText(new File(imagePath).getName());
		}
		// Save a compressed copy of the image for upload
		try {
			// The decoded image is re-encoded as JPEG at quality 50 into the same cache file each
			// time, and filePath then points at this copy instead of the original.
			File f = new File(StorageManager.getInstance().getAppCatchDir(), "fanapp_tmp.png");
			FileOutputStream fos = new FileOutputStream(f);
			bImage.compress(Bitmap.CompressFormat.JPEG, 50, fos);
			fos.flush();
			fos.close();
			filePath = f.getPath();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
