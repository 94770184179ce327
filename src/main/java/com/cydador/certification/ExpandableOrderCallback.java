/*
 * Handles the response to the order timeline request. It decrypts and parses the JSON, sorts each
 * order into one of the fragment's nineteen half-hour lists from 9:00 to 18:00, then wraps every
 * list in a group for TimelineAdapter, expands the groups and scrolls to the slot that matches the
 * device clock. All state lives on the ExpandableOrderFragment passed in, and the callback writes
 * its lists, groups, adapter and currentTime directly. A transport failure, a non-zero error code
 * and a JSONException each end with showFailure plus onRefreshComplete, so the spinner stops and a
 * retry tap is possible.
 */
package com.cydador.certification;

import com.cydador.adapter.TimelineAdapter;
import com.cydador.model.Contact;
import com.cydador.model.ListResponse;
import com.cydador.util.ApiHelper;
import com.cydador.util.AppLog;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ExpandableOrderCallback extends RequestCallBack {
    private final int dayOffset;
    /**
     * Owning fragment whose package-private fields are read and replaced here. The slot lists must
     * already exist, which onCreateView ensures before its first loadPage.
     */
    final ExpandableOrderFragment fragment;

    ExpandableOrderCallback(ExpandableOrderFragment fragment, int dayOffset) {
        this.fragment = fragment;
        this.dayOffset=dayOffset;
    }

    @Override
    public void onFailure(HttpException error, String message) {
        // The failure state is what ExpandableOrderFragment.onClick checks before letting a tap on
        // the loading view reload.
        this.fragment.loading.showFailure();
        this.fragment.pullList.onRefreshComplete();
    }

    @Override
    public void onSuccess(ResponseInfo info) {
        try {
            AppLog.logError(ApiHelper.decryptData((String)info.result));
            // If the decrypted text is not a JSON object, a JSONException is thrown and caught
            // below, which shows the failure state.
            JSONObject response = new JSONObject(ApiHelper.decryptData((String)info.result));
            // The error code is compared as text, so success is whatever getErrorCode returns
            // whose string form is "0"; any other code takes the else branch.
            if ("0".equals(String.valueOf(ApiHelper.getErrorCode(response)))) {
                JSONArray body = response.getJSONArray("body");
                // All nineteen lists are emptied before refilling, so a refresh replaces the
                // previous orders instead of appending to them. The same list objects are reused.
                this.fragment.orders0900.clear();
                this.fragment.orders1000.clear();
                this.fragment.orders1100.clear();
                this.fragment.orders1200.clear();
                this.fragment.orders1300.clear();
                this.fragment.orders1400.clear();
                this.fragment.orders1500.clear();
                this.fragment.orders1600.clear();
                this.fragment.orders1700.clear();
                this.fragment.orders1800.clear();
                this.fragment.orders0930.clear();
                this.fragment.orders1030.clear();
                this.fragment.orders1130.clear();
                this.fragment.orders1230.clear();
                this.fragment.orders1330.clear();
                this.fragment.orders1430.clear();
                this.fragment.orders1530.clear();
                this.fragment.orders1630.clear();
                this.fragment.orders1730.clear();

                // Only the first element of body is read. An empty body array throws JSONException
                // and ends in the failure state.
                JSONObject data = body.getJSONObject(0);
                JSONArray orderArray = data.getJSONArray("list");
                // The server's time string is shown in timeText and stamped on every group below.
                this.fragment.currentTime = data.getString("time");

                for(int i = 0; i < orderArray.length(); ++i) {
                    JSONObject item = orderArray.getJSONObject(i);
                    Contact order = new Contact();
                    // Contact is used as a carrier: isgo goes into email, time into street and the
                    // order id into city. ExpandableOrderFragment.onChildClick reads getCity()
                    // back as the id for the detail screen.
                    order.setHeadImg(item.getString("headimg"));
                    order.setEmail(item.getString("isgo"));
                    order.setName(item.getString("name"));
                    order.setState(item.getString("state"));
                    order.setStreet(item.getString("time"));
                    order.setCity(item.getString("id"));
                    AppLog.logError("id1 = " + item.getString("id"));
                    order.setHours(item.getString("hours"));
                    order.setStreet(item.getString("time"));
                    order.setMinutes(item.getString("minutes"));
                    // hours and minutes must be integer strings. A non-numeric value makes
                    // parseInt throw NumberFormatException, which is not a JSONException.
                    int hours = Integer.parseInt(item.getString("hours"));
                    int minutes = Integer.parseInt(item.getString("minutes"));
                    // sort into half-hour slots
                    switch(hours) {
                        // Minutes below 30 go to the :00 list and the rest to the :30 list; for
                        // example, hours 10 with minutes 45 lands in orders1030. Hours outside 9
                        // to 18 match no case, and that order is dropped.
                        case 9:
                            if (minutes < 30) {
                                this.fragment.orders0900.add(order);
                            } else {
                                this.fragment.orders0930.add(order);
                            }
                            break;
                        case 10:
                            if (minutes < 30) {
                                this.fragment.orders1000.add(order);
                            } else {
                                this.fragment.orders1030.add(order);
                            }
                            break;
                        case 11:
                            if (minutes < 30) {
                                this.fragment.orders1100.add(order);
                            } else {
                                this.fragment.orders1130.add(order);
                            }
                            break;
                        case 12:
                            if (minutes < 30) {
                                this.fragment.orders1200.add(order);
                            } else {
                                this.fragment.orders1230.add(order);
                            }
                            break;
                        case 13:
                            if (minutes < 30) {
                                this.fragment.orders1300.add(order);
                            } else {
                                this.fragment.orders1330.add(order);
                            }
                            break;
                        case 14:
                            if (minutes < 30) {
                                this.fragment.orders1400.add(order);
                            } else {
                                this.fragment.orders1430.add(order);
                            }
                            break;
                        case 15:
                            if (minutes < 30) {
                                this.fragment.orders1500.add(order);
                            } else {
                                this.fragment.orders1530.add(order);
                            }
                            break;
                        case 16:
                            if (minutes < 30) {
                                this.fragment.orders1600.add(order);
                            } else {
                                this.fragment.orders1630.add(order);
                            }
                            break;
                        case 17:
                            if (minutes < 30) {
                                this.fragment.orders1700.add(order);
                            } else {
                                this.fragment.orders1730.add(order);
                            }
                            break;
                        // Hour 18 has only the 18:00 slot, so an order at 18:30 or later is added
                        // to no list.
                        case 18:
                            if (minutes < 30) {
                                this.fragment.orders1800.add(order);
                            }
                    }
                }

                this.fragment.timeText.setText(this.fragment.currentTime);
                // groups is replaced on every success, so the adapter and onChildClick see only
                // this response's grouping.
                this.fragment.groups = new ArrayList();
                // LinkedHashMap keeps insertion order, so the groups run chronologically from
                // 9:00, 9:30 through 18:00. Every slot becomes a group even when its list is
                // empty, giving 19 groups.
                LinkedHashMap slots = new LinkedHashMap();
                slots.put("9:00", this.fragment.orders0900);
                slots.put("9:30", this.fragment.orders0930);
                slots.put("10:00", this.fragment.orders1000);
                slots.put("10:30", this.fragment.orders1030);
                slots.put("11:00", this.fragment.orders1100);
                slots.put("11:30", this.fragment.orders1130);
                slots.put("12:00", this.fragment.orders1200);
                slots.put("12:30", this.fragment.orders1230);
                slots.put("13:00", this.fragment.orders1300);
                slots.put("13:30", this.fragment.orders1330);
                slots.put("14:00", this.fragment.orders1400);
                slots.put("14:30", this.fragment.orders1430);
                slots.put("15:00", this.fragment.orders1500);
                slots.put("15:30", this.fragment.orders1530);
                slots.put("16:00", this.fragment.orders1600);
                slots.put("16:30", this.fragment.orders1630);
                slots.put("17:00", this.fragment.orders1700);
                slots.put("17:30", this.fragment.orders1730);
                slots.put("18:00", this.fragment.orders1800);
                Iterator iterator = slots.entrySet().iterator();

                while(iterator.hasNext()) {
                    Map.Entry entry = (Map.Entry)iterator.next();
                    ListResponse group = new ListResponse();
                    // The slot label, such as "9:30", becomes the group's message. The scroll step
                    // below matches against it, so labels have no leading zero.
                    group.setMessage((String)entry.getKey());
                    group.setItems((List)entry.getValue());
                    group.setStatus(this.fragment.currentTime);
                    this.fragment.groups.add(group);
                }

                // The adapter and listener are attached only while the fragment has an activity,
                // since TimelineAdapter needs one. A response arriving after detach still updates
                // the data fields.
                if (this.fragment.getActivity() != null) {
                    this.fragment.adapter = new TimelineAdapter(this.fragment.getActivity(), this.fragment.groups);
                    this.fragment.listView.setAdapter(this.fragment.adapter);
                    // The count is read once before any group is expanded, so expanding inside the
                    // loop does not move the bound.
                    int groupCount = this.fragment.listView.getCount();

                    for(int i = 0; i < groupCount; ++i) {
                        this.fragment.listView.expandGroup(i);
                    }

                    // Group taps are consumed from now on, so the expansion done above is kept.
                    this.fragment.listView.setOnGroupClickListener(new GroupClickConsumer(this));
                }

                // Each successful load re-enables pulling from both ends.
                this.fragment.updateRefreshMode();
                // jump to the slot nearest to the current time
                Calendar calendar = Calendar.getInstance();
                String currentSlot = null;
                // Calendar fields 11 and 12 are HOUR_OF_DAY and MINUTE, so hour is on the 24-hour
                // clock.
                int hour = calendar.get(11);
                int minute = calendar.get(12);
                if (hour >= 9 && hour < 18) {
                    // Between 9:00 and 17:59, minutes above 30 move to the next hour, 1 to 30 go
                    // to the half hour, and 0 keeps the hour. So 14:45 gives "15:00", 14:10 gives
                    // "14:30", 14:00 gives "14:00" and 17:45 gives "18:00".
                    if (minute > 30) {
                        currentSlot = hour + 1 + ":00";
                    } else if (minute != 0) {
                        currentSlot = hour + ":30";
                    } else {
                        currentSlot = hour + ":00";
                    }
                } else if (hour < 9) {
                    currentSlot = "9:30";
                } else {
                    currentSlot = "18:00";
                }

                // This is a linear search over the group labels. The target is built in the same
                // unpadded format as the labels, and the break stops at the first match.
                for(int i = 0; i < this.fragment.groups.size(); ++i) {
                    if (currentSlot.equals(((ListResponse)this.fragment.groups.get(i)).getMessage())) {
                        this.fragment.listView.setSelectedGroup(i);
                        break;
                    }
                }

                // Only a fully processed success hides the loading overlay.
                this.fragment.pullList.onRefreshComplete();
                this.fragment.loading.hide();
            } else {
                this.fragment.loading.showFailure();
                this.fragment.pullList.onRefreshComplete();
            }
        } catch (JSONException e) {
            this.fragment.loading.showFailure();
            this.fragment.pullList.onRefreshComplete();
            e.printStackTrace();
        }

    }
}
