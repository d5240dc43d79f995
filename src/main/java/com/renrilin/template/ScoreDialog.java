/*
 * Shows the score passed in the "Score" intent extra, lets the user submit it through Scoreloop,
 * and opens the leaderboard or result screens. The activity registers as the Scoreloop singleton's
 * submit observer in onCreate and unregisters in onDestroy. SubmitScore shows a non-cancelable
 * progress dialog, which onScoreSubmit dismisses before it starts the result overlay. The status
 * of that callback decides whether the View button asks for leaderboard 3.
 */
package com.renrilin.template;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.scoreloop.client.android.ui.LeaderboardsScreenActivity;
import com.scoreloop.client.android.ui.OnScoreSubmitObserver;
import com.scoreloop.client.android.ui.ScoreloopManagerSingleton;
import com.scoreloop.client.android.ui.ShowResultOverlayActivity;
import com.tameragrenz.crazybomber.R;

public class ScoreDialog extends Activity implements OnScoreSubmitObserver {

	private final static int DIALOG_PROGRESS = 12;
	private String mScore;
	/**
	 * Set from the last submit callback; while true, the View button adds the leaderboard extra
	 * with value 3.
	 */
	private boolean bSubmitLocal=false;
	
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.score);
		// This is null when the extra is absent; SubmitScore then does nothing.
		mScore = getIntent().getStringExtra("Score");
		ScoreloopManagerSingleton.get().setOnScoreSubmitObserver(this);
		

		EditText _textScore = findViewById(R.id.TextScore);
		_textScore.setCursorVisible(false);
		_textScore.setText(mScore);
		
		Button _submitScore = findViewById(R.id.btSubmit);
		_submitScore.setOnClickListener(new android.view.View.OnClickListener() {				
			@Override
			public void onClick(View v) {
				
				SubmitScore(mScore);
	 		}
		});
		
		
		Button _viewButton = findViewById(R.id.btView);
		_viewButton.setOnClickListener(new android.view.View.OnClickListener() {				
			@Override
			public void onClick(View v) {
				final Intent i = new Intent(ScoreDialog.this,
						 LeaderboardsScreenActivity.class);
				if( bSubmitLocal )
				{
					 i.putExtra("leaderboard",3);
				}
				 startActivity(i);
	 		}
		});
		
		Button _cancelButton = findViewById(R.id.btCancel);
		_cancelButton.setOnClickListener(new android.view.View.OnClickListener() {				
			@Override
			public void onClick(View v) {
				ScoreDialog.this.finish();
	 		}
		});
		
	}


	/**
	 * Null, empty and non-numeric text leave without showing a dialog or submitting. For example,
	 * "150" is submitted as 150.0, while "12a" is dropped.
	 */
	public void SubmitScore( String _score )
	{
		if( _score != null && !_score.isEmpty())
		{
			Double mScoreValue = 0.0;	
			try {  
				mScoreValue = Double.valueOf(_score);
			 }  
			catch (NumberFormatException e) {  
			   return ; 
			} 
			// The dialog is shown before the submit call so it is already up when onScoreSubmit
			// dismisses it.
			this.showDialog(DIALOG_PROGRESS);
			ScoreloopManagerSingleton.get().onGamePlayEnded(mScoreValue, null);

		}
	
	}
	
	/**
	 * Only DIALOG_PROGRESS builds a dialog. It cannot be cancelled, so only onScoreSubmit closes
	 * it.
	 */
	@Override
	protected Dialog onCreateDialog(final int id) {
	  ProgressDialog dialog;
	  switch (id) {
	   case DIALOG_PROGRESS:
	    dialog = new ProgressDialog(this);
	    dialog.setCancelable(false);
	    dialog.setMessage("progress");
	    break;
	   default:
	    dialog = null;
	    break;
	  } 
	  return dialog;
	}

	@Override
	protected void onDestroy() {
		// Unregistered before super.onDestroy so later submit callbacks no longer reach this
		// finished activity.
		ScoreloopManagerSingleton.get().setOnScoreSubmitObserver(null);
		super.onDestroy();
	}

	@Override
	public void onScoreSubmit(int status, Exception error) {
		
		// This pairs with the showDialog call in SubmitScore.
		this.dismissDialog(DIALOG_PROGRESS);
		// status 2: score was only stored locally
		if( status == 2 )
		{
			bSubmitLocal = true;
		}
		else
		{
			bSubmitLocal = false;
		}
		// The result overlay opens whatever the status.
		startActivity(new Intent(this, ShowResultOverlayActivity.class));
	}

}
