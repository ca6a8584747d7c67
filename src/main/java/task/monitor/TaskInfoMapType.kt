/*
 * Captures the generic map type that TaskReporter passes to Gson when serializing execution
 * statistics.
 */
package task.monitor

import com.google.gson.reflect.TypeToken
import java.util.ArrayList
import java.util.LinkedHashMap
import app.taskmonitor.TaskExeInfo

class TaskInfoMapType : TypeToken<LinkedHashMap<String, ArrayList<TaskExeInfo>>>()
