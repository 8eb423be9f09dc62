package com.syvenor.viewmodel;

import com.google.gson.reflect.TypeToken;
import com.syvenor.utils.bean.LiveChannelBean;

import java.util.List;

/**
 * This anonymous subclass keeps List<LiveChannelBean> as a runtime type that Gson can read.
 */
class RecommendViewModel$1$1 extends TypeToken<List<LiveChannelBean>> {}
