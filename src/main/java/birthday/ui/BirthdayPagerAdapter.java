package birthday.ui;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.lucky.calendar.R;

import calendar.birthday.FriendsBirthdayFragment;
import calendar.birthday.StarsBirthdayFragment;

import java.util.LinkedList;
import java.util.List;

/**
 * Two fixed tabs, with index 0 for friends and index 1 for stars. getItem, getPageTitle and
 * requestAdd all rely on this order.
 */
public class BirthdayPagerAdapter extends FragmentPagerAdapter {
    private Context context;
    private FriendsBirthdayFragment friendsFragment = FriendsBirthdayFragment.FriendsBirthdayFragmentFactory.newInstance();
    private StarsBirthdayFragment  starsFragment=StarsBirthdayFragment.StarsBirthdayFragmentFactory.newInstance();
    /**
     * Both fragments are created together with the adapter; instantiateItem puts the shown ones in
     * their place.
     */
    private List<Fragment> fragments = new LinkedList<>();


    public BirthdayPagerAdapter(@NonNull FragmentManager fm , Context context) {
        super(fm);
        fragments.add(friendsFragment);
        fragments.add(starsFragment);
        this.context = context;
    }

    public void requestAdd(int position){
        // Only positions 0 and 1 start an add. Any other position does nothing.
        if(position==0) {
            friendsFragment.requestAdd(null,"2");
        }else if (1==position){
            starsFragment.checkEntranceAndAdd();
        }
    }

    /**
     * Forwards the result to every fragment, so each one must ignore request codes it did not
     * start.
     */
    public void dispatchActivityResult(int requestCode, int resultCode, Intent data){
        for(int i =0;i< fragments.size();i++){
            fragments.get(i).onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    @NonNull
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    /**
     * After a restore the fragment manager hands back its own page fragments without getItem; those
     * are the pages that requestAdd and dispatchActivityResult must reach.
     */
    @Override
    @NonNull
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragments.set(position, fragment);
        if (fragment instanceof FriendsBirthdayFragment) {
            friendsFragment = (FriendsBirthdayFragment) fragment;
        } else if (fragment instanceof StarsBirthdayFragment) {
            starsFragment = (StarsBirthdayFragment) fragment;
        }
        return fragment;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return context.getString(R.string.friends);
            case 1:
                return context.getString(R.string.stars);
        }
        // Returns null for any position other than 0 or 1.
        return null;
    }
}
