// The start command's host: runs the app in Robolectric from its manifest, with the game-server stand-in
// running, and plays the page's and a person's part from a script (-Dscript=FILE), a line each:
//   sdkLogin                      a bridge call, with its one argument after a space if it takes one
//   tap tv_login                  a tap on the shown view with that id name
//   type et_email someone@x.y     text typed into that field ({code} = the code last mailed by the stand-in)
//   back                          the back key
// After each line the clock moves on 1.1 s and the app settles; then it prints what the page received,
// the toasts, the dialogs and screens that opened, and the intents for the device's other apps.
package com.norsalix.legend.sea.host;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartApp {

    private int mPayloads, mToasts, mDialogs, mScreens, mOutside;

    @Test
    public void run() throws Exception {
        List<String> script = Files.readAllLines(Paths.get(System.getProperty("script", "stubs/host/example.txt")));
        Device device = Device.start();
        report(device);
        for (String line : script) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            String[] words = line.split("\\s+", 3);
            if (words[0].equals("tap")) {
                device.tap(words[1]);
            } else if (words[0].equals("type")) {
                String text = words.length > 2 ? words[2] : "";
                if (text.contains("{code}")) {
                    text = text.replace("{code}", device.server.lastCode(device.server.lastData("sendEmailCode").getString("email")));
                }
                device.type(words[1], text);
            } else if (words[0].equals("back")) {
                device.back();
            } else {
                String argument = line.substring(words[0].length()).trim();
                if (argument.isEmpty()) {
                    device.call(words[0]);
                } else {
                    device.call(words[0], argument);
                }
            }
            device.later(1100);
            device.settle();
            report(device);
        }
    }

    private void report(Device device) {
        for (; mPayloads < device.payloads().size(); mPayloads++) {
            System.out.println("  page <- " + device.payloads().get(mPayloads));
        }
        if (ShadowToast.shownToastCount() > mToasts) {
            mToasts = ShadowToast.shownToastCount();
            System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
        }
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (; mDialogs < dialogs.size(); mDialogs++) {
            StringBuilder texts = new StringBuilder();
            texts(dialogs.get(mDialogs).getWindow().getDecorView(), texts);
            System.out.println("  dialog " + dialogs.get(mDialogs).getClass().getSimpleName() + ":" + texts);
        }
        for (; mScreens < device.screens.size(); mScreens++) {
            System.out.println("  screen: " + device.screens.get(mScreens));
        }
        for (; mOutside < device.outside.size(); mOutside++) {
            Intent intent = device.outside.get(mOutside);
            Intent target = intent.getParcelableExtra(Intent.EXTRA_INTENT);
            System.out.println("  other app: " + (target == null ? describe(intent) : "chooser for " + describe(target)));
        }
    }

    private static String describe(Intent intent) {
        Object content = intent.getExtras() == null ? null : intent.getExtras().get(Intent.EXTRA_TEXT);
        if (content == null && intent.getExtras() != null) {
            content = intent.getExtras().get(Intent.EXTRA_STREAM);
        }
        return intent.getAction() + (intent.getData() == null ? "" : " " + intent.getData()) + (content == null ? "" : " " + content);
    }

    private static void texts(View view, StringBuilder texts) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE && ((TextView) view).getText().length() > 0) {
            texts.append(" [").append(((TextView) view).getText()).append(']');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
