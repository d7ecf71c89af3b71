// Starts the app in its host, Robolectric, as a phone would (stubs/start): `mvn -q test -Dtest=AppStart`. Not part of the test run.
package standin;

import android.view.Menu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drasazo.mp3.downloader.music.Activities.MainActivity;
import com.drasazo.mp3.downloader.music.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        MusicServer server = MusicServer.start("US");
        try {
            server.pointJvmAtMe();
            DeviceMediaStore.install("stubs/server/device_songs.json");
            Host.playableSongs();
            MainActivity main = Host.launchToMain();
            RecyclerView home = main.findViewById(R.id.home_recyclerView);
            Host.idleUntil(() -> home.getChildCount() > 0);
            print(main, home);

            ((BottomNavigationView) main.findViewById(R.id.bottom_nav)).setSelectedItemId(R.id.bottom_local);
            Host.idleUntil(() -> main.findViewById(R.id.local_recyclerView) != null
                    && ((RecyclerView) main.findViewById(R.id.local_recyclerView)).getChildCount() > 0);
            print(main, main.findViewById(R.id.local_recyclerView));
        } finally {
            server.shutdown();
        }
    }

    private static void print(MainActivity main, RecyclerView list) {
        Menu tabs = ((BottomNavigationView) main.findViewById(R.id.bottom_nav)).getMenu();
        StringBuilder tabTitles = new StringBuilder();
        for (int i = 0; i < tabs.size(); i++) {
            tabTitles.append(tabs.getItem(i).isChecked() ? "[" + tabs.getItem(i).getTitle() + "] " : tabs.getItem(i).getTitle() + " ");
        }
        System.out.println("== Main screen ==");
        System.out.println("Toolbar: " + main.getTitle());
        System.out.println("Tabs:    " + tabTitles.toString().trim());
        for (String row : Host.rows(list)) {
            System.out.println("  - " + row);
        }
        TextView player = main.findViewById(R.id.player_title);
        System.out.println("Player:  " + player.getText());
    }
}
