/*
 * Process-wide singleton holding the OkHttp client and Retrofit set by init, a map from request id
 * to that id's calls still in flight, and a list of live activities. execute files a call under
 * its id, fires onStart and enqueues it; when the call ends its entry is removed, and the callback
 * is skipped if the id is a finishing Activity or a support Fragment without a running activity,
 * otherwise it gets onFinish and then onSuccess or onFailure. cancel and cancelAll stop calls and
 * forget their ids, and MyBaseActivity feeds the activity list read by currentActivity and the
 * finish methods.
 */
package com.me.commlib.http;

import android.app.Activity;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.google.gson.JsonParseException;
import com.orhanobut.logger.Logger;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLException;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class HttpManager {

    private static HttpManager mInstance;
    private Map<Object, List<Call>> requests;
    private Retrofit retrofit;
    private OkHttpClient client;
    private LinkedList<Activity> activities;

    private HttpManager() {
        // android.util.ArrayMap exists only from API 19, so older devices fall back to HashMap;
        // both start with room for 50 ids and accept a null key.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            requests = new ArrayMap<>(50);
        } else {
            requests = new HashMap<>(50);
        }
        activities = new LinkedList<>();
    }

    public static HttpManager getInstance() {
        if (mInstance == null) {
            synchronized (HttpManager.class) {
                if (mInstance == null) {
                    mInstance = new HttpManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * BASE_URL改变的时候可用
     *
     * @param base_url
     */
    public void changeBaseUrl(String base_url) {
        String url = retrofit.baseUrl().toString();
        // Only a differing URL string rebuilds Retrofit; services already made by ApiFactory stay
        // bound to the old instance and its base URL. init must have run first, or retrofit is
        // null.
        if (!TextUtils.equals(base_url, url)) {
            retrofit = retrofit.newBuilder().baseUrl(base_url).build();
        }
    }

    public Retrofit getRetrofit() {
        return retrofit;
    }

    public OkHttpClient getClient() {
        return client;
    }

    /**
     * Must run before getRetrofit, changeBaseUrl or ApiFactory, which all read the Retrofit built
     * here.
     */
    public void init(OkHttpClient client, String base_url) {
        this.client = client;
        retrofit = RetrofitHelper.getRetrofit(client, base_url);
    }

    /**
     * Calls made without an id are filed under the null key, so only cancel(null) or cancelAll
     * stops them, and no finishing check applies.
     */
    public <T> void execute(Call<T> call, BaseResultCallBack<T> callBack) {
        execute(call, null, callBack);
    }

    /**
     * 网络请求
     *
     * @param call
     * @param requestId 请求的id
     * @param callBack
     */
    public <T> void execute(final Call<T> call, final Object requestId, final BaseResultCallBack<T> callBack) {
        // A null call does nothing, and the callback gets no onStart.
        if (call != null) {
            //添加到队列中去,通过Activty销毁时同步删除网络请求防止回调
            addCall(requestId, call);
            if (callBack != null) {
                callBack.onStart();
            }
            call.enqueue(new Callback<T>() {
                @Override
                public void onResponse(Call<T> call, Response<T> response) {
                    //移除请求
                    removeCall(requestId, call);
                    //判断是回调
                    if (requestId instanceof Activity) {
                        // For a finishing activity the callback receives nothing, not even
                        // onFinish.
                        if (((Activity) requestId).isFinishing()) {
                            Logger.d( "HttpManager " + requestId.getClass().getSimpleName() + " isFinishing,不回调");
                            return;
                        }
                    } else if (requestId instanceof Fragment) {
                        // Only support-library fragments are checked; an id of any other type gets
                        // its callback whatever its state.
                        if (requestId == null || (((Fragment) requestId).getActivity() == null || ((Fragment) requestId).getActivity().isFinishing())) {
                            Logger.d( "HttpManager " + requestId.getClass().getSimpleName() + " isFinishing,不回调");
                            return;
                        }
                    }
                    if (callBack != null) {
                        // On this path onFinish precedes the result, so a loading view closes
                        // before onSuccess or onFailure runs.
                        callBack.onFinish();
                    }
                    if (response.isSuccessful()) {
                        if (callBack != null) {
                            callBack.onSuccess(response.body());
                        }
                    } else {
                        if (callBack != null) {
                            // A non-2xx status is passed on as the error code; for example a 404
                            // gives onFailure(404, message starting with 404).
                            callBack.onFailure(response.code(), response.code() + "连接失败，请重试");
                        }
                    }
                }

                @Override
                public void onFailure(Call<T> call, Throwable t) {
                    // A cancelled call returns before removeCall because cancel and cancelAll have
                    // already removed its id, and its callback gets neither onFinish nor
                    // onFailure.
                    if (call.isCanceled()) {
                        return;
                    }
                    //移除请求
                    removeCall(requestId, call);
                    //判断是回调
                    if (requestId instanceof Activity) {
                        if (((Activity) requestId).isFinishing()) {
                            Logger.d( "HttpManager " + requestId.getClass().getSimpleName() + " isFinishing,不回调");
                            return;
                        }
                    } else if (requestId instanceof Fragment) {
                        if (requestId == null || (((Fragment) requestId).getActivity() == null || ((Fragment) requestId).getActivity().isFinishing())) {
                            Logger.d( "HttpManager " + requestId.getClass().getSimpleName() + " isFinishing,不回调");
                            return;
                        }
                    }
                    if (callBack != null) {
                        callBack.onFinish();
                        // Exceptions map to negative codes, -1 timeout, -2 SSL, -3 JSON parsing,
                        // -4 anything else, which keeps them apart from the positive HTTP codes
                        // onResponse reports.
                        if (t instanceof SocketTimeoutException) {
                            callBack.onFailure(-1, "连接超时，请重试");
                        } else if (t instanceof SSLException) {
                            callBack.onFailure(-2, "证书错误");
                        } else if (t instanceof JsonParseException) {
                            callBack.onFailure(-3, "解析异常");
                        } else {
                            callBack.onFailure(-4, "连接失败，请重试");
                        }
                    }
                }
            });
        }
    }

    /**
     * 将请求添加到对应的集合里
     *
     * @param requestId
     * @param call
     * @param <T>
     */
    private <T> void addCall(Object requestId, Call<T> call) {
        // One list per id lets a screen run several calls at once and have cancel stop them
        // together.
        if (requests.containsKey(requestId)) {
            List<Call> value = requests.get(requestId);
            if (value != null) {
                value.add(call);
            }
        } else {
            List<Call> value = new ArrayList<>();
            value.add(call);
            requests.put(requestId, value);
        }
    }

    /**
     * 将请求从集合中移除
     *
     * @param requestId
     * @param call
     * @param <T>
     */
    private <T> void removeCall(Object requestId, Call<T> call) {
        List<Call> value = requests.get(requestId);
        if (value != null) {
            Logger.d( "HttpManager removeCall" );
            value.remove(call);
            // The id leaves the map with its last call, so containsKey in cancel finds only ids
            // with calls still pending.
            if (value.isEmpty()) {
                requests.remove(requestId);
            }
        }
    }

    /**
     * 取消对应id的请求
     *
     * @param requestId
     */
    public void cancel(Object requestId) {
        // Cancelling makes enqueue report onFailure with isCanceled true, which returns at once,
        // so no callback fires for a cancelled id.
        if (requests != null && !requests.isEmpty() && requests.containsKey(requestId)) {
            List<Call> value = requests.get(requestId);
            for (Call call : value) {
                if (call != null && !call.isCanceled()) {
                    call.cancel();
                }
            }
            requests.remove(requestId);
        }
    }


    /**
     * 取消所有请求
     */
    public void cancelAll() {
        // Entries are removed through the iterator, which clears the map during the walk without a
        // ConcurrentModificationException.
        if (requests != null && !requests.isEmpty()) {
            Iterator<Map.Entry<Object, List<Call>>> iterator = requests.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<Object, List<Call>> next = iterator.next();
                List<Call> value = next.getValue();
                for (Call call : value) {
                    if (call != null && !call.isCanceled()) {
                        call.cancel();
                    }
                }
                iterator.remove();
            }
        }
    }

    /**
     * 添加Activity
     *
     * @param activity
     */
    public void addActivity(Activity activity) {
        // Duplicates are kept; removeActivty drops one occurrence per call.
        activities.add(activity);
    }

    /**
     * 移除Activity
     *
     * @param activity
     */
    public void removeActivty(Activity activity) {
        activities.remove(activity);
    }

    /**
     * 获取当前的Activity
     *
     * @return
     */
    public Activity currentActivity() {
        // Returns the most recently added activity still listed; LinkedList.getLast throws
        // NoSuchElementException when the list is empty.
        return activities.getLast();
    }

    /**
     * 删除指定的Activity
     */
    public void finishActivity(Class<?> cls) {
        // Only exact class matches are finished, not subclasses. Each entry leaves the list
        // through the iterator before finish, because MyBaseActivity.finish calls removeActivty,
        // which would otherwise change the list mid-walk; that later removal then finds nothing.
        Iterator<Activity> iterator = activities.iterator();
        while (iterator.hasNext()) {
            Activity activity = iterator.next();
            if (activity.getClass().equals(cls)) {
                iterator.remove();
                activity.finish();
            }
        }
    }

    /**
     * 删除所有的Activity
     */
    public void finishAllActivity() {
        // Removed through the iterator before finish, for the same reason as in finishActivity.
        Iterator<Activity> iterator = activities.iterator();
        while (iterator.hasNext()) {
            Activity activity = iterator.next();
            iterator.remove();
            activity.finish();
        }
    }
}
