package com.alnora.gamesbazar.response.login;

import com.alnora.gamesbazar.new_respo.user_profile.UserProfileResponseModel;

/**
 * Email login answers as the profile call does: a status and the user.
 */
public class LoginAPIResponse extends UserProfileResponseModel {
}
