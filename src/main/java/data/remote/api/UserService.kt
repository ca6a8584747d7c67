/*
 * Retrofit interface: getUsers suspends on a GET of users and returns the decoded DTO list.
 */
package data.remote.api

import com.soltarex.somo.data.remote.dto.UserDto
import retrofit2.http.GET

interface UserService {

    @GET("users")
    suspend fun getUsers(): List<UserDto>
}
