package com.alnora.gamesbazar.response.NewRegister;

import com.alnora.gamesbazar.response.NewLogin.NewLoginAPIResponse;

/**
 * Registration by mobile answers as login by mobile does: a status and the user.
 */
public class NewRegisterResponse extends NewLoginAPIResponse {
}
