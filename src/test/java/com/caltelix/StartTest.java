package com.caltelix;

import com.caltelix.avenuestv.R;
import com.caltelix.mainactivity.MainActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class StartTest extends AppTestCase {

    @Test
    public void startShowsLiveTvRows() {
        MainActivity activity = startApp();
        assertEquals(4, rowCount(activity, R.id.twoWayNews));
        assertEquals(8, rowCount(activity, R.id.twoWayVideos));
    }
}
