/*
 * Handles four tab-host broadcasts by action: toggling the input panels, closing the host, placing
 * a SIP call and placing a home-prefix SIP call. A call request first resolves the first stored
 * SIP profile and checks that its status text is "在线". It then strips the country code, separators
 * and four configured prefixes from the number, and dials through host.sipApi with the prefix the
 * settings choose. A "callsip" request can be passed on as a "callsiphome" broadcast to this same
 * receiver.
 */
package app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.View;

import app.callhelper.CallDispatcher;
import app.callhelper.PrefsStore;
import h9s2017.g4zft.sip0000api.SipProfile;
import h9s2017.g4zft.sip0000publiccs.OnlineChecker;
import h9s2017.g4zft.sip0000utils.SipAccountUtils;

import java.util.ArrayList;

// Tab 主页广播接收器：callsip_TabDo_Input / finish / callsip（SIP 呼出+失败回落）/
// callsiphome（加家庭网前缀呼出，失败时按呼叫模式重拨）
class CallReceiver extends BroadcastReceiver {
	final h9_win_Tab_Host host;
	CallReceiver(h9_win_Tab_Host host) { this.host = host; }

	@Override
	public void onReceive(Context context, Intent intent) {
		ArrayList profiles;
		int accountId;
		try {
			// Any exception in a branch ends onReceive without further effect, but steps already
			// taken stay done.
			if (intent.getAction().equals("h9s2017.g4zft.callsip_TabDo_Input")) {
				// "0" shows the footer and hides the connect panel; any other value does the
				// reverse. DialFootReceiver sends "1" after it dials.
				if (intent.getStringExtra("sentTXT").equals("0")) {
					this.host.connectPanel.setVisibility(View.INVISIBLE);
					this.host.footerPanel.setVisibility(View.VISIBLE);
				} else {
					this.host.footerPanel.setVisibility(View.INVISIBLE);
					this.host.connectPanel.setVisibility(View.VISIBLE);
				}
			} else if (intent.getAction().equals("h9s2017.g4zft.finish")) {
				this.host.finish();
			} else if (intent.getAction().equals("h9s2017.g4zft.callsip")) {
				profiles = SipProfile.getAllProfiles(context, false,
						new String[]{"id", "acc_id", "active", "display_name", "wizard"});
				// The account id is the id of the first profile returned, or -1 when there is
				// none.
				accountId = profiles.isEmpty() ? -1 : (int) ((SipProfile) profiles.get(0)).id;
				if (SipAccountUtils.getAccountInfo(context, accountId).statusText.equals("在线")) {
					// Removes "+86", "+0086", spaces, dashes, parentheses and "%20"; e.g. "+86
					// (138)-0000" becomes "1380000".
					String number = intent.getStringExtra("callnumber")
							.replace("+86", "").replace("+0086", "").replace(" ", "")
							.replace("-", "").replace("(", "").replace(")", "")
							.replace("%20", "");
					String callInPrefix = PrefsStore.getString(context, "APPSP_Setting_UseSipCallInQZ", "");
					// The "---" marker removes the prefix only at the start. With prefix "17951",
					// "---1795112" gives "12", while "---5112" keeps "5112" once the marker is
					// dropped. An empty prefix removes only the marker. Dashes were already
					// stripped, so the marker appears only once.
					number = ("---" + number).replace("---" + callInPrefix, "").replace("---", "");
					String homePrefix = PrefsStore.getString(context, "APPSP_Setting_UseSipHomeQZ", "");
					number = ("---" + number).replace("---" + homePrefix, "").replace("---", "");
					String tcPrefix = PrefsStore.getString(context, "APPSP_Setting_UseSipTCQZ", "");
					number = ("---" + number).replace("---" + tcPrefix, "").replace("---", "");
					String ycPrefix = PrefsStore.getString(context, "APPSP_Setting_UseSipYCQZ", "");
					number = ("---" + number).replace("---" + ycPrefix, "").replace("---", "");
					int callMode = PrefsStore.getInt(context, "APPSP_SipTXLonlineCallMoede", 1);
					// Modes 0 and 2 send the call to the home-prefix path only when OnlineChecker
					// reports the number online. Any other mode, or an offline number, dials here
					// at once.
					if ((callMode != 0) && (callMode != 2)
							|| (!OnlineChecker.isOnline(context, number))) {
						// Both branches read the same key and differ only in the default, so a
						// stored value decides whatever callType is.
						int callType = PrefsStore.getString(context, "APPSP_CallDefIsTC", "1").equals("2") ? 2 : 1;
						boolean showSelfNumber = callType == 1
								? PrefsStore.getBoolean(context, "USET_ShowSelfNumber", true)
								: PrefsStore.getBoolean(context, "USET_ShowSelfNumber", false);
						String dialNumber;
						if (showSelfNumber) {
							// true dials with the TC prefix, false with the YC prefix, each added
							// to the stripped number.
							dialNumber = tcPrefix + number;
						} else {
							dialNumber = ycPrefix + number;
						}
						Bundle options = new Bundle();
						options.putBoolean("opt_call_video", true);
						try {
							this.host.sipApi.makeCall(dialNumber, accountId, options);
						} catch (RemoteException e) {
							e.printStackTrace();
							// The fallback passes the number without any SIP prefix, and only when
							// "APPSP_Setting_SiPErrorCB" is exactly "true".
							if (PrefsStore.getString(context,
									"APPSP_Setting_SiPErrorCB", "false").equals("true"))
								CallDispatcher.dialNetCall(context, "", number, 0, true);
						}
					} else {
						// Passes the already stripped number on; the "callsiphome" branch below
						// picks it up.
						Intent homeIntent = new Intent();
						homeIntent.setAction("h9s2017.g4zft.callsiphome");
						homeIntent.putExtra("callnumber", number);
						context.sendBroadcast(homeIntent);
					}
				} else if (PrefsStore.getString(context, "APPSP_Setting_SiPErrorCB", "false").equals("true")) {
					String number = intent.getStringExtra("callnumber")
							.replace("+86", "").replace("+0086", "").replace(" ", "")
							.replace("-", "").replace("(", "").replace(")", "")
							.replace("%20", "");
					String prefix = PrefsStore.getString(context, "APPSP_Setting_UseSipCallInQZ", "");
					number = ("---" + number).replace("---" + prefix, "").replace("---", "");
					prefix = PrefsStore.getString(context, "APPSP_Setting_UseSipHomeQZ", "");
					number = ("---" + number).replace("---" + prefix, "").replace("---", "");
					prefix = PrefsStore.getString(context, "APPSP_Setting_UseSipTCQZ", "");
					number = ("---" + number).replace("---" + prefix, "").replace("---", "");
					prefix = PrefsStore.getString(context, "APPSP_Setting_UseSipYCQZ", "");
					number = ("---" + number).replace("---" + prefix, "").replace("---", "");
					CallDispatcher.dialNetCall(context, "", number, 0, true);
				}
			} else if (intent.getAction().equals("h9s2017.g4zft.callsiphome")) {
				profiles = SipProfile.getAllProfiles(context, false,
						new String[]{"id", "acc_id", "active", "display_name", "wizard"});
				accountId = profiles.isEmpty() ? -1 : (int) ((SipProfile) profiles.get(0)).id;
				if (SipAccountUtils.getAccountInfo(context, accountId).statusText.equals("在线")) {
					String rawNumber = intent.getStringExtra("callnumber");
					String number = rawNumber.replace("+86", "").replace("+0086", "").replace(" ", "")
							.replace("-", "").replace("(", "").replace(")", "")
							.replace("%20", "");
					String callInPrefix = PrefsStore.getString(context, "APPSP_Setting_UseSipCallInQZ", "");
					number = ("---" + number).replace("---" + callInPrefix, "").replace("---", "");
					String homePrefix = PrefsStore.getString(context, "APPSP_Setting_UseSipHomeQZ", "");
					number = ("---" + number).replace("---" + homePrefix, "").replace("---", "");
					String tcPrefix = PrefsStore.getString(context, "APPSP_Setting_UseSipTCQZ", "");
					number = ("---" + number).replace("---" + tcPrefix, "").replace("---", "");
					String ycPrefix = PrefsStore.getString(context, "APPSP_Setting_UseSipYCQZ", "");
					number = ("---" + number).replace("---" + ycPrefix, "").replace("---", "");
					// Dials the home prefix plus the number, whatever the call mode.
					String dialNumber = homePrefix + number;
					Bundle options = new Bundle();
					options.putBoolean("opt_call_video", true);
					try {
						this.host.sipApi.makeCall(dialNumber, accountId, options);
					} catch (Exception e) {
						// Only mode 2 retries after a failed home call, using the same TC/YC
						// choice as the "callsip" branch. Mode 0 gives up, and a failed retry is
						// dropped.
						if (PrefsStore.getInt(context, "APPSP_SipTXLonlineCallMoede", 1) == 2) {
							try {
								int callType = PrefsStore.getString(context, "APPSP_CallDefIsTC", "1").equals("2")
										? 2 : 1;
								boolean showSelfNumber = callType == 1
										? PrefsStore.getBoolean(context, "USET_ShowSelfNumber", true)
										: PrefsStore.getBoolean(context, "USET_ShowSelfNumber", false);
								String retryDial;
								if (showSelfNumber) {
									retryDial = tcPrefix + number;
								} else {
									retryDial = ycPrefix + number;
								}
								this.host.sipApi.makeCall(retryDial, accountId, options);
							} catch (Exception ignored) {
							}
						}
					}
				} else {
					// When the account is offline here there is no fallback; the host only shows a
					// status message.
					this.host.onStatusText("账户未上线，请先保持在线状态！");
				}
			}
		} catch (Exception e) {
		}
	}
}
