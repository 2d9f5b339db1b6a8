/*
 * Sends the tapped number as the callnumber extra of a callsiphome broadcast; the clicked view's
 * tag must hold the number, since a null tag throws.
 */
package h9s2017.g4zft.adapter;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class CallNumberClickListener implements OnClickListener{
	h9_adp_Tab_NumInfo_XQ numInfoXQ;
	
	CallNumberClickListener(h9_adp_Tab_NumInfo_XQ callThis){
		numInfoXQ=callThis;
	}
	
	public void onClick(View v) {
		Intent intent = new Intent();   
		intent.setAction("h9s2017.g4zft.callsiphome");   
		intent.putExtra("callnumber", v.getTag().toString());
		numInfoXQ.ctx.sendBroadcast(intent);
	}
}
