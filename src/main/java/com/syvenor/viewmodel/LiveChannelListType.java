package com.syvenor.viewmodel;

import com.google.gson.reflect.TypeToken;
import com.syvenor.utils.bean.LiveChannelBean;

import java.util.List;

/**
 * This subclass keeps List<LiveChannelBean> as a runtime type that Gson can read.
 */
class LiveChannelListType extends TypeToken<List<LiveChannelBean>> {}
