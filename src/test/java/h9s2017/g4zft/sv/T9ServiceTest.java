package h9s2017.g4zft.sv;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;

import java.util.Arrays;

import app.callhelper.h9_application;

@RunWith(RobolectricTestRunner.class)
public class T9ServiceTest {
    @Test
    public void fillsTheT9IndexFromTheContacts() throws InterruptedException {
        h9_application app = (h9_application) RuntimeEnvironment.getApplication();
        RoboCursor contacts = new RoboCursor();
        contacts.setColumnNames(Arrays.asList(Phone.DISPLAY_NAME, Phone.NUMBER));
        contacts.setResults(new Object[][]{{"张三", "138 0000-0009"}, {"Li4", "13900000009"}});
        shadowOf(app.getContentResolver()).setCursor(Phone.CONTENT_URI, contacts);
        Robolectric.buildService(h9_sv_T9Service.class).create().startCommand(0, 1);
        for (int i = 0; i < 100 && app.getItems().size() < 2; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("张三", app.getItems().get(0).getName());
        assertEquals("13800000009", app.getItems().get(0).getArtist());
        assertEquals("94264726", app.getItems().get(0).getCoverUrl());
        assertEquals("544", app.getItems().get(1).getCoverUrl());
    }
}
